/*
 * Holds per-page sync steps: writing fetched friend and user pages into local DAOs, reporting page
 * progress to a view model, handing a page to a binder, and turning local friend or message rows
 * into flows of EnterResult. The insert methods catch and log any exception, so a caller looping
 * over pages keeps going. The two flow builders read a local row first and throw when it is
 * missing, so the collector gets the exception and nothing is emitted.
 */
package app.sync

import android.util.Log
import app.api.ApiResult
import app.chat.model.UserEntity
import app.chat2.ChatEventBus
import app.chat2.FriendRepositories
import app.mapper.toFriendEntity
import app.viewmodel.BindAccountViewModel
import app.viewmodel.SocialViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import network.model.FriendApi
import network.model.UserApi

class SyncPageTask {


    /** 插入数据到数据库*/
    suspend fun syncFriends(
        friends: List<FriendApi>, handler: FriendSyncHandler, pageNo: Int
    ): Int {
        // Any exception from mapping or inserting is logged with the page number instead of
        // propagating, so one failed page does not stop the caller.
        return try {
            // 1. 将 FriendApi 转为 FriendEntity
            val entities = friends.map { it.toModel().toFriendEntity() }
            // 2. 批量插入
            handler.friendDao.insertFriends(*entities.toTypedArray())
            Log.d("SyncFriendHandler", "第 $pageNo 页插入成功")
        } catch (e: Exception) {
            // 记录日志
            Log.e("SyncFriendHandler", "第 $pageNo 页插入失败", e)
        }
    }

    suspend fun syncUsers(
        users: List<UserApi>, database: ISyncUserDao, pageNo: Int
    ): Int {
        return try {
            // Missing optional fields get fixed fallbacks: a null battles becomes 1, and a null
            // nickname, avatar or motto becomes placeholder text. userId, showId and role are
            // copied as given.
            val entities = users.map { apiUser ->
                UserEntity(
                    userId = apiUser.userId,
                    account = apiUser.showId,
                    battles = apiUser.battles ?: 1,
                    nickname = apiUser.nickname ?: "该用户未设置昵称",
                    headUrl = apiUser.avatar ?: "用户未设置头像",
                    signature = apiUser.motto ?: "该用户暂无留言",
                    role = apiUser.role,
                )
            }
            // 2. 批量插入
            database.userDao.insertUsers(*entities.toTypedArray())
            Log.d("SyncUserHandler", "第 $pageNo 页插入成功")
        } catch (e: Exception) {
            // 记录日志
            Log.e("SyncUserHandler", "第 $pageNo 页插入失败", e)
        }
    }

    /**
     * Progress is emitted as a pair of the page number and the constant 60 on the view model's
     * flow.
     */
    suspend fun notifyUpdate(
        result: ApiResult<*>, viewModel: SocialViewModel, pageNo: Int
    ) {
        // 1) 更新当前page进度
        viewModel._rateFlow.emit(pageNo to 60)

        // 2)把 ApiResult 解包
        result.getOrNull()
    }

    suspend fun bindAccount(
        viewModel: BindAccountViewModel,
        page: Int,
        list: List<*>) {
        // 10) 回调返回结果
        viewModel.pageBinder.onPageBind(viewModel.context, page, list)
    }

    /**
     * pageNo is used as the friend id for the local lookup. A missing row throws before any remote
     * call is made.
     */
    suspend fun emitFriends(
        repository: FriendRepositories, pageNo: Int
    ):Flow<EnterResult> = flow{
        //1)先查询本地
        val friend = repository.friendsRepository.friendDao.getFriendById(pageNo) ?: throw Exception("删除失败")
        //2）然后删除远程端
        emitAll(
            repository.friendEnterRepository.refreshFriends(friend.friendId).map {
                // Each refresh emission is wrapped with the repository and the friend id for the
                // collector.
                EnterResult.FriendContract(repository, friend.friendId, it)
            }
        )
    }

    /**
     * pageNo is the local message id here. error throws IllegalStateException when the row is
     * missing, and a null status is sent as 0.
     */
    suspend fun emitMessages(
        repository: ChatEventBus,
        pageNo: Int) = flow {
        // 1. 获取刚刚插入到本地的“待发送”消息实体
        val messageEntity = repository.messageRepository.messageDao.getMessageById(pageNo) ?: error("未找到本地消息")
        // 2. Entity -> Dto
        val dto = messageEntity.toDto()
        // 3. 发送到服务器
        val sent = repository.chatRepository.api.sendChatMessage(
            dto.account.id,
            dto.idempotency,
            dto.content,
            dto.targetUserId,
            dto.status ?: 0
        ).map { it.getOrNull() }
        // 4. 根据服务器返回更新本地状态
        emitAll(
            sent.map {
                // Each send outcome is unwrapped with getOrNull, so a failure arrives as null, and
                // is paired with the message id.
                EnterResult.MessageContract(repository, pageNo, it)
            }
        )
    }

}
