/*
 * Declares the Retrofit contract for the app's book, reading, sign-in, payment, advert and account
 * calls: each method becomes a form-encoded POST whose fields come from the caller's map. The
 * response body is converted to the declared entity and delivered through an RxJava 1 Observable.
 * Relative paths are resolved against the base URL of whatever Retrofit instance creates the
 * service, so the same interface can be bound to different hosts. Version prefixes such as v2, v3
 * and v4 are fixed in each annotation, so moving an endpoint to another version means editing that
 * method. Two methods take their whole path from the caller instead of a fixed string.
 */
package com.dorvezo.abroad.api;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.abroad.bean.AdvertEntity;
import com.dorvezo.abroad.bean.AwardLogEntity;
import com.dorvezo.abroad.bean.BookChaptersEntity;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.BookDetailEntity;
import com.dorvezo.abroad.bean.ChapterReadEntity;
import com.dorvezo.abroad.bean.CheckExpireEntity;
import com.dorvezo.abroad.bean.ChoiceEntity;
import com.dorvezo.abroad.bean.ChoiceHotEntity;
import com.dorvezo.abroad.bean.CustomerLogEntity;
import com.dorvezo.abroad.bean.ExpireDataEntity;
import com.dorvezo.abroad.bean.FansInfoEntity;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.bean.HotSearchEntity;
import com.dorvezo.abroad.bean.InputGrayBabyEntity;
import com.dorvezo.abroad.bean.LikeBookEntity;
import com.dorvezo.abroad.bean.MoreRecommondInfoEntity;
import com.dorvezo.abroad.bean.NavListEntity;
import com.dorvezo.abroad.bean.NewUserWealEntity;
import com.dorvezo.abroad.bean.NewUserWealRecEntity;
import com.dorvezo.abroad.bean.NoAdEntity;
import com.dorvezo.abroad.bean.PackYearEntity;
import com.dorvezo.abroad.bean.PushStatusEntity;
import com.dorvezo.abroad.bean.RankListInfoEntity;
import com.dorvezo.abroad.bean.ReSignEntity;
import com.dorvezo.abroad.bean.ReadGetCoinsEntity;
import com.dorvezo.abroad.bean.RechargeInfoEntity;
import com.dorvezo.abroad.bean.RecommendEntity;
import com.dorvezo.abroad.bean.ReplayCommentEntity;
import com.dorvezo.abroad.bean.SearchEntity;
import com.dorvezo.abroad.bean.SignEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookListEntity;
import com.dorvezo.abroad.bean.SysDataEntity;
import com.dorvezo.abroad.bean.UserConsumeEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.UserRecordEntity;
import com.dorvezo.abroad.bean.VersionInfoEntity;
import com.dorvezo.abroad.bean.VipDataEntity;
import com.dorvezo.abroad.bean.WanBenEntity;
import com.dorvezo.abroad.db.SignVideoEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface BookApiService {
    //更多推荐
    @FormUrlEncoded
    @POST("api/BookStorage/MoreRecommend")
    Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(@FieldMap Map<String, String> param);

    //公共接口
    @FormUrlEncoded
    @POST("{url}")
    Observable<ChoiceEntity> getWellChosen(@Path("url") String url, @FieldMap Map<String, String> param);

    //搜索-热搜
    @FormUrlEncoded
    @POST("api/BookStorage/SearchHot")
    Observable<HotSearchEntity> getHotSearchInfo(@FieldMap Map<String, String> param);

    //搜索-搜索结果
    @FormUrlEncoded
    @POST("api/BookStorage/Search")
    Observable<SearchEntity> getSearchInfo(@FieldMap Map<String, String> param);

    //排行榜
    @FormUrlEncoded
    @POST("api/BookStorage/BookCharts")
    Observable<RankListInfoEntity> getRankList(@FieldMap Map<String, String> param);

    //阅读中心-章节列表
    @FormUrlEncoded
    @POST("api/ReadingCenter/ChapterList")
    Observable<BookChaptersEntity> getBookToc(@FieldMap Map<String, String> param);

    //阅读中心-获取正文
    @FormUrlEncoded
    @POST("api/caomei/content")
    Observable<ChapterReadEntity> getChapterRead(@FieldMap Map<String, String> param);

    //阅读器信息
    @FormUrlEncoded
    @POST("api/reader/info")
    Observable<ChapterReadEntity> getReaderInfo(@FieldMap Map<String, String> param);

    //历史-初始化阅读记录表
    @FormUrlEncoded
    @POST("api/BookCase/initReadRecord")
    Observable<RecommendEntity> getBookRecord(@FieldMap Map<String, String> param);

    //历史-删除阅读记录
    @FormUrlEncoded
    @POST("api/BookCase/deleteReadBook")
    Observable<BaseEntity> deleteBookRecord(@FieldMap Map<String, String> param);

    //书架-删除书籍
    @FormUrlEncoded
    @POST("api/BookCase/Delete")
    Observable<BaseEntity> deleteBook(@FieldMap Map<String, String> param);

    //书架-添加书籍
    @FormUrlEncoded
    @POST("api/BookCase/Add")
    Observable<BaseEntity> addBookCase(@FieldMap Map<String, String> param);

    //书架-个人书架初始化
    @FormUrlEncoded
    @POST("api/BookCase/Init")
    Observable<RecommendEntity> getBookCase(@FieldMap Map<String, String> param);

    //阅读中心-书籍信息
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/BookInfo")
    Observable<BookDetailEntity> getBookInfo(@FieldMap Map<String, String> param);


    //阅读中心-激励视频
    @FormUrlEncoded
    @POST("api/incentiveVideo/open")
    Observable<BaseEntity> openRewardVideo(@FieldMap Map<String, String> param);


    //首页-签到数据
    @FormUrlEncoded
    @POST("api/v2/sign/data")
    Observable<SignEntity> signList(@FieldMap Map<String, String> param);

    //首页-签到
    @FormUrlEncoded
    @POST("api/v2/sign/sign")
    Observable<ReSignEntity> sign(@FieldMap Map<String, String> param);

    //首页-补签
    @FormUrlEncoded
    @POST("api/v2/sign/resign")
    Observable<ReSignEntity> resign(@FieldMap Map<String, String> param);


    //首页-签到视频
    @FormUrlEncoded
    @POST("api/incentiveVideo/receive")
    Observable<SignVideoEntity> signVideo(@FieldMap Map<String, String> param);

    //新人活动-领取
    @FormUrlEncoded
    @POST("api/activity/UserReceive")
    Observable<NewUserWealRecEntity> UserReceive(@FieldMap Map<String, String> param);

    //版本升级
    @FormUrlEncoded
    @POST("api/Sys/CheckSysConfig")
    Observable<VersionInfoEntity> checkVersion(@FieldMap Map<String, String> param);

    //免广告 vip支付选择
    @FormUrlEncoded
    @POST("api/pay/noAdPayModal")
    Observable<NoAdEntity> getNoAdPayList(@FieldMap Map<String, String> param);

    //vip订单页
    @FormUrlEncoded
    @POST("api/caomei/vipOrderPage")
    Observable<VipDataEntity> getVipData(@FieldMap Map<String, String> param);

    //包年 包年信息
    @FormUrlEncoded
    @POST("api/caomei/pay/page")
    Observable<PackYearEntity> getPayData(@FieldMap Map<String, String> param);


    //首页-轮播
    @FormUrlEncoded
    @POST("api/v3/BookStorage/NavList")
    Observable<NavListEntity> getNavList(@FieldMap Map<String, String> param);

    //首页-喜欢书单
    @FormUrlEncoded
    @POST("api/v3/BookStorage/LikesBookList")
    Observable<LikeBookEntity> getLikesBookList(@FieldMap Map<String, String> param);

    //首页-热门类别
    @FormUrlEncoded
    @POST("api/v3/BookStorage/HotBookClassList")
    Observable<LikeBookEntity> getHotBookClassList(@FieldMap Map<String, String> param);

    //首页-热词
    @FormUrlEncoded
    @POST("api/v3/BookStorage/HotWords")
    Observable<FeedBackEntity> getHotWords(@FieldMap Map<String, String> param);

    //首页-热词点击记录
    @FormUrlEncoded
    @POST("api/v3/BookStorage/HotWordsHit")
    Observable<FeedBackEntity> getHotWordsHids(@FieldMap Map<String, String> param);

    //分类书籍列表
    @FormUrlEncoded
    @POST("api/v3/BookStorage/BookClassList")
    Observable<ChoiceHotEntity> getBookClassHotList(@FieldMap Map<String, String> param);

    //阅读获取金币
    @FormUrlEncoded
    @POST("api/reader/getReaderCoins")
    Observable<ReadGetCoinsEntity> getReadCoins(@FieldMap Map<String, String> param);

    //完本
    @FormUrlEncoded
    @POST("{url}")
    Observable<WanBenEntity> getWanBenData(@Path("url") String url, @FieldMap Map<String, String> param);

    //意见反馈
    @FormUrlEncoded
    @POST("api/PersonalCenter/IapFeedback")
    Observable<FeedBackEntity> feedBack(@FieldMap Map<String, String> param);

    //登录
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserLogin")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> param);

    //用户信息
    @FormUrlEncoded
    @POST("api/PersonalCenter/Info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> param);

    //注册
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileRegister")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> param);

    //获取短信验证码
    @FormUrlEncoded
    @POST("api/Sys/SendSmsAuthCode")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> param);

    //签到-查询vip是否过期
    @FormUrlEncoded
    @POST("api/sign/checkVipExpired")
    Observable<CheckExpireEntity> checkExpired(@FieldMap Map<String, String> param);

    /**
     * The crane segment is part of the fixed path, so this request goes to a different route than
     * the other Sys calls such as CheckSysConfig and GetAdvertConfig, even though it uses the same
     * base URL.
     */
    @FormUrlEncoded
    @POST("api/crane/Sys/Enabled")
    Observable<InputGrayBabyEntity> inputGrayBaby(@FieldMap Map<String, String> param);

    //新人活动-活动配置
    @FormUrlEncoded
    @POST("api/activity/NewUserActivityConfig")
    Observable<NewUserWealEntity> NewUserActivityConfig(@FieldMap Map<String, String> param);

    //包月广告
    @FormUrlEncoded
    @POST("api/Sys/MonthlyAdvert")
    Observable<NewUserWealEntity> MonthlyAdvert(@FieldMap Map<String, String> param);

    //广告配置
    @FormUrlEncoded
    @POST("api/v3/Sys/GetAdvertConfig")
    Observable<AdvertEntity> getAdvertConfig(@FieldMap Map<String, String> param);
    //广告
    @FormUrlEncoded
    @POST("api/v3/Sys/GetAdvertConfig")
    Observable<AdvertEntity> getAdvertUrl(@FieldMap Map<String, String> param);

    //七天限免书籍添加
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/AddBookSevenDaysFree")
    Observable<BaseEntity> addBookSevenDaysFree(@FieldMap Map<String, String> param);

    //推荐
    @FormUrlEncoded
    @POST("api/OperationCenter/Recomm")
    Observable<BaseEntity> recomm(@FieldMap Map<String, String> param);

    //启动-上报注册id
    @FormUrlEncoded
    @POST("api/v2/Sys/UploadRegisterId")
    Observable<BaseEntity> uploadRegisterId(@FieldMap Map<String, String> param);

    //启动-启动初始化配置
    @FormUrlEncoded
    @POST("api/v2/Sys/Init")
    Observable<SysDataEntity> sysInit(@FieldMap Map<String, String> param);

    //阅读中心-章节购买
    @FormUrlEncoded
    @POST("api/OperationCenter/SubscribeChapter")
    Observable<BaseEntity> buyChapter(@FieldMap Map<String, String> param);

    //阅读中心-书籍书评
    @FormUrlEncoded
    @POST("api/OperationCenter/GetComments")
    Observable<BookCommentEntity> getTopic(@FieldMap Map<String, String> param);

    //阅读中心-发表新的书评
    @FormUrlEncoded
    @POST("api/OperationCenter/Comment")
    Observable<BaseEntity> addTopic(@FieldMap Map<String, String> param);

    //阅读中心-书籍评分
    @FormUrlEncoded
    @POST("api/OperationCenter/Grade")
    Observable<BaseEntity> bookIntegral(@FieldMap Map<String, String> param);

    //阅读中心-章节订阅记录
    @FormUrlEncoded
    @POST("api/v3/OperationCenter/ChapterSubscriptionRecord")
    Observable<UserRecordEntity> getSubRecord(@FieldMap Map<String, String> param);

    //特价订阅记录
    @FormUrlEncoded
    @POST("/api/v3/OperationCenter/SpecialSubRecord")
    Observable<UserRecordEntity> getSpecialSubRecord(@FieldMap Map<String, String> param);

    //阅读中心-订阅记录详情
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/SubRecordDetail")
    Observable<UserRecordEntity> getSubRecordDetail(@FieldMap Map<String, String> param);

    //返回自动订阅记录
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscriptionRecord")
    Observable<UserRecordEntity> getAutoSubRecord(@FieldMap Map<String, String> param);

    //充值记录
    @FormUrlEncoded
    @POST("api/Pay/LogPay")
    Observable<UserRecordEntity> getPayRecord(@FieldMap Map<String, String> param);

    /**
     * getProp and userConsumeData post the same OperInit form and parse the same
     * UserConsumeEntity, differing only in name; editing the path or result type of one leaves the
     * other unchanged.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> getProp(@FieldMap Map<String, String> param);

    /**
     * Sends exactly the request getProp sends for the same map, so callers may use either name.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> userConsumeData(@FieldMap Map<String, String> param);

    //阅读中心-打赏排行
    @FormUrlEncoded
    @POST("api/OperationCenter/RankOfReward")
    Observable<FansInfoEntity> getMoreProp(@FieldMap Map<String, String> param);

    //阅读中心-打赏
    @FormUrlEncoded
    @POST("api/OperationCenter/Reward")
    Observable<BaseEntity> saveProp(@FieldMap Map<String, String> param);

    /**
     * Declared with BaseEntity, so callers see only what that base type holds and no other reply
     * data. The same holds for every BaseEntity method here, such as saveProp, buyChapter and
     * autoSubscribe.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/Ticket")
    Observable<BaseEntity> ticket(@FieldMap Map<String, String> param);

    //我的-回复列表
    @FormUrlEncoded
    @POST("api/OperationCenter/GetReplyList")
    Observable<ReplayCommentEntity> getReply(@FieldMap Map<String, String> param);

    //我的-发表回复
    @FormUrlEncoded
    @POST("api/OperationCenter/Reply")
    Observable<BaseEntity> addReplyComment(@FieldMap Map<String, String> param);

    //我的-我的推送
    @FormUrlEncoded
    @POST("api/v3/PersonalCenter/PushStatus")
    Observable<PushStatusEntity> getPushStatus(@FieldMap Map<String, String> param);

    //我的-设置自动订阅
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscribe")
    Observable<BaseEntity> autoSubscribe(@FieldMap Map<String, String> param);

    //我的-删除自动订阅
    @FormUrlEncoded
    @POST("api/OperationCenter/DelAutoSubscribe")
    Observable<BaseEntity> delAutoSubRecord(@FieldMap Map<String, String> param);

    //我的-用户状态
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> param);

    //我的-推送开关设置
    @FormUrlEncoded
    @POST("api/v3/PersonalCenter/TooglePushSetting")
    Observable<PushStatusEntity> setPushStatus(@FieldMap Map<String, String> param);

    //我的-获得充值记录
    @FormUrlEncoded
    @POST("api/v3/PersonalCenter/UserPayLog")
    Observable<CustomerLogEntity> getUserPayLog(@FieldMap Map<String, String> param);

    /**
     * Parsed into FeedBackEntity, the type also used by feedBack, getHotWords and getHotWordsHids.
     * A field added to that class for one of these replies is therefore also looked for in the
     * other three.
     */
    @FormUrlEncoded
    @POST("api/v3/PersonalCenter/UserPraise")
    Observable<FeedBackEntity> getUserPraise(@FieldMap Map<String, String> param);

    //精选页
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenPage")
    Observable<ChoiceEntity> getChoice(@FieldMap Map<String, String> param);
    /**
     * Shares ChoiceEntity with getChoice, getMoreFree and the caller-pathed getWellChosen. Code
     * that renders a ChoiceEntity can therefore show the free page, the chosen page or any page
     * the caller names by path.
     */
    @FormUrlEncoded
    @POST("api/v3/BookStorage/FreePage")
    Observable<ChoiceEntity> getFreePage(@FieldMap Map<String, String> param);

    //更多免费
    @FormUrlEncoded
    @POST("api/v3/BookStorage/MoreFree")
    Observable<ChoiceEntity> getMoreFree(@FieldMap Map<String, String> param);

    /**
     * These three calls and addBookSevenDaysFree all live under api/v2/ReadingCenter. Only
     * expireUserBookLimitFree returns a typed body; the other two report through BaseEntity alone.
     */
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/UpdateBookLimit")
    Observable<BaseEntity> updateBookLimit(@FieldMap Map<String, String> param);

    /**
     * Parsed as ExpireDataEntity, not the CheckExpireEntity used by checkExpired, so the two
     * expiry-named calls are read by different classes.
     */
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/ExpireUserBookLimitFree")
    Observable<ExpireDataEntity> expireUserBookLimitFree(@FieldMap Map<String, String> param);

    /**
     * Returns only BaseEntity, so callers learn whether the request succeeded but receive no typed
     * data back.
     */
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/AddBookLimitHits")
    Observable<BaseEntity> addBookLimitHits(@FieldMap Map<String, String> param);

    //购买特价书籍
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/BuySpecialOfferBook")
    Observable<BaseEntity> buySpecialOfferBook(@FieldMap Map<String, String> param);
    /**
     * The recharge options arrive as RechargeInfoEntity, and no other method in this interface
     * returns that type.
     */
    @FormUrlEncoded
    @POST("api/Pay/MoneyList")
    Observable<RechargeInfoEntity> getMoneyList(@FieldMap Map<String, String> param);

    //书籍阅读时长
    @FormUrlEncoded
    @POST("api/v3/OperationCenter/UserBookReadTime")
    Observable<BaseEntity> setUserBookReadTime(@FieldMap Map<String, String> param);
    //特价书单
    @FormUrlEncoded
    @POST("api/v3/BookStorage/SpecialBookList")
    Observable<SpecialOfferBookListEntity> getSpecialBookListByDuanPian(@FieldMap Map<String, String> param);

    /**
     * The method names do not follow the paths: this one posts ShortArticleList and the next posts
     * MoreHotShortArticle. Both use v4 paths and parse into SpecialOfferBookEntity, while
     * getSpecialBookListByDuanPian above uses the v3 SpecialBookList path and
     * SpecialOfferBookListEntity.
     */
    @FormUrlEncoded
    @POST("api/v4/BookStorage/ShortArticleList")
    Observable<SpecialOfferBookEntity> getSpecialOfferShortArticleList(@FieldMap Map<String, String> param);

    /**
     * Despite its name, this method requests MoreHotShortArticle. Its reply type matches the
     * short-article list above, so the same handling code can take either result.
     */
    @FormUrlEncoded
    @POST("api/v4/BookStorage/MoreHotShortArticle")
    Observable<SpecialOfferBookEntity> getSpecialOfferBookList(@FieldMap Map<String, String> param);
    /**
     * Posts to PersonalCenter/UserAwardRecord and parses the reply as AwardLogEntity, the only
     * method here that returns that type.
     */
    @FormUrlEncoded
    @POST("api/v3/PersonalCenter/UserAwardRecord")
    Observable<AwardLogEntity> getAwardLog(@FieldMap Map<String, String> param);
}
