/*
 * Holds one fixed User instance as a shared static constant for use as default comment data. The
 * value is created once when the class is first initialized, and every reader then gets that same
 * object.
 */
package app.model.data;

import kotlin.collections.CollectionsKt;

/**
 * Declared abstract so it cannot be instantiated directly; it exists only to carry the static
 * constant below.
 */
public abstract class CommentSeeds {
    /**
     * A single shared instance, so any state change on it would be seen by every reader. The
     * constructor receives the integers 2 and 1002, a nickname, an avatar label, the value 1, a
     * long profile text and the role label "Ordinary user".
     */
    public static final User defaultComment = new User(
            2,
            1002,
            "悲伤的排骨",
            "头像",
            1,
            "想慵懒度时光，07咖啡不容错过。店内环境轻松自在，提供多样咖啡饮品。经典卡布奇诺，奶泡绵密；焦糖玛奇朵，甜蜜交织。搭配美味甜品，开启惬意午后。约上好友，闲聊小聚，在这里享受休闲一刻。",
            "Ordinary user"
    );

    static {
        // sample list, built but not stored
        CollectionsKt.listOf(new User[]{
                new User(
                        1001,
                        10001,
                        "悲伤的排骨",
                        "头像",
                        1,
                        "想慵懒度时光，07咖啡不容错过。店内环境轻松自在，提供多样咖啡饮品。经典卡布奇诺，奶泡绵密；焦糖玛奇朵，甜蜜交织。搭配美味甜品，开启惬意午后。约上好友，闲聊小聚，在这里享受休闲一刻。",
                        "Ordinary user"
                ),
                new User(
                        1002,
                        10002,
                        "小猫爱吃鱼",
                        "头像",
                        1,
                        "爱吃鱼的猫",
                        "Ordinary user"
                ),
                new User(
                        1003,
                        10003,
                        "咸鱼大侠",
                        "头像",
                        1,
                        "我是咸鱼大侠快去微信搜索小程序咸鱼来游玩吧",
                        "Ordinary user"
                ),
                new User(
                        1004,
                        10004,
                        "糯米团子",
                        "头像",
                        1,
                        "糯米团子",
                        "Ordinary user"
                ),
                new User(
                        1005,
                        10005,
                        "不想写作业",
                        "头像",
                        1,
                        "点我头像一起来王者荣耀",
                        "Ordinary user"
                )
        });
    }

}
