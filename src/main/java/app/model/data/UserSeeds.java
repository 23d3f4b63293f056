/*
 * Builds one UserInfo constant in a static initializer and exposes it as defaultUser, which every
 * reader shares after class initialization. The initializer first wraps eight image URL strings
 * into a List. It then passes that list to the UserInfo constructor along with fixed numbers,
 * fixed strings, two nulls and Kotlin's empty list.
 */
package app.model.data;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import java.util.List;

/**
 * Abstract and holding only static state, so no instance is ever needed; the first access to
 * defaultUser runs the initializer below.
 */
public abstract class UserSeeds {

    /**
     * Final but not assigned at its declaration, so the static block must assign it exactly once;
     * the compiler rejects any path that leaves it unset or assigns it a second time.
     */
    public static final UserInfo defaultUser;

    static {
        // Built before the constructor call because the constructor takes it as its seventh
        // argument; the list keeps the eight strings in the order written.
        List<String> defaultUserPhotos = CollectionsKt.listOf(new String[]{
                "https://img1.baidu.com/it/u=2172818577,3783888802&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422",
                "https://img0.baidu.com/it/u=2191392668,814349101&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1399",
                "https://inews.gtimg.com/om_bt/OkEPpEM1AZfKFIi1Xq5YapKDWpVWWex8WQ-HJ-QG3VPO0AA/641",
                "https://img1.baidu.com/it/u=959337756,4186275445&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889",
                "https://www.birder.cn/upload/images/2020-01-01/Parus-minor-2020-01-01-fd18e1b3-58ea-437a-a8e0-b61db7b93f59.jpg",
                "https://img0.baidu.com/it/u=2595232591,1868001707&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1067",
                "https://inews.gtimg.com/om_bt/OxruFmLGFgkadTN31eU8bQB6Det9AE3YT_GChBcD4P4K4AA/1000",
                "https://inews.gtimg.com/om_bt/OxruFmLGFgkadTN31eU8bQB6Det9AE3YT_GChBcD4P4K4AA/1002"
        });

        // Of the twenty arguments, the sixth and tenth are null and the eleventh is
        // EmptyList.INSTANCE, Kotlin's shared empty list, so UserInfo must accept nulls in those
        // positions for this construction to succeed. The last four arguments are the string "1"
        // rather than numbers.
        defaultUser = new UserInfo(
                1023,
                10000,
                "16666666666",
                "示例用户",
                "https://api.example/storage/avatar/23/68103e9661a7a.jpg",
                null,
                defaultUserPhotos,
                2,
                1,
                null,
                EmptyList.INSTANCE,
                "Ordinary user",
                1,
                1,
                1,
                "203.0.113.10",
                "1",
                "1",
                "1",
                "1"
        );

        // sample list, built but not stored
        CollectionsKt.listOf(new UserInfo[]{
                new UserInfo(
                        1001,
                        10001,
                        "18888888888",
                        "张三",
                        "https://api.example/storage/avatar/23/68103e9661a7a.jpg",
                        "zhangsan@example.com",
                        EmptyList.INSTANCE,
                        1,
                        1,
                        "努力生活每一天",
                        EmptyList.INSTANCE,
                        "Ordinary user",
                        1,
                        1,
                        1,
                        "192.168.1.1",
                        "1",
                        "1",
                        "1",
                        "1"
                ),
                new UserInfo(
                        1002,
                        10002,
                        "19999999999",
                        "李四",
                        "https://api.example/storage/avatar/23/68103e9661a7a.jpg",
                        null,
                        EmptyList.INSTANCE,
                        2,
                        1,
                        null,
                        EmptyList.INSTANCE,
                        "Ordinary user",
                        1,
                        1,
                        0,
                        "10.0.0.1",
                        "1",
                        "1",
                        "1",
                        "1"
                ),
                new UserInfo(
                        1003,
                        10003,
                        "17777777777",
                        "王五",
                        "https://api.example/storage/avatar/23/68103e9661a7a.jpg",
                        "wangwu@example.com",
                        EmptyList.INSTANCE,
                        1,
                        1,
                        "代码改变世界",
                        EmptyList.INSTANCE,
                        "Ordinary user",
                        1,
                        1,
                        1,
                        "172.16.0.1",
                        "1",
                        "1",
                        "1",
                        "1"
                )
        });
    }
}
