/*
 * Builds the app's server requests as ready-to-use RequestImpl objects, grouped by feature area
 * into nested static classes. Most methods collect the caller's arguments, plus shared values
 * added by the ParamBuilder put* helpers, into a Map<String, String>. They pass that map to a
 * VolleyJsonHolderRequest whose Gson TypeToken names the JsonHolder-wrapped model the response is
 * parsed into. Image downloads use VolleyImageRequest instead, and third-party login uses a
 * VolleyJsonRequest subclass that checks the parsed result itself. Methods hold no state between
 * calls; each constructs a new request with new and hands it back to the caller.
 */
package com.fm1031.app.util.request;

import android.support.annotation.NonNull;

import com.telbefen.app.im.util.MD5;
import com.fm1031.app.abase.BaseApp;
import com.fm1031.app.anbz.model.BlogModel;
import com.fm1031.app.anbz.model.CharityDetailModel;
import com.fm1031.app.anbz.model.CharityListModel;
import com.fm1031.app.anbz.model.CharityReplyModel;
import com.fm1031.app.anbz.model.HomeAdModel;
import com.fm1031.app.anbz.model.HomeListModel;
import com.fm1031.app.anbz.model.HotArticleModel;
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.model.IdeaDetailModel;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.model.LiveAddtionModel;
import com.fm1031.app.anbz.model.NBNumModel;
import com.fm1031.app.anbz.model.NbzNewModel;
import com.fm1031.app.anbz.model.NbzNoticeModel;
import com.fm1031.app.anbz.model.PayMoneyItemModel;
import com.fm1031.app.anbz.model.QaHistoryModel;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.anbz.model.TeacherLiveModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.model.TeacherWarModel;
import com.fm1031.app.model.FriendDetail;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.Notice;
import com.fm1031.app.model.SplashAdInfo;
import com.fm1031.app.model.ThirdPartyLogin;
import com.fm1031.app.model.TopicModel;
import com.fm1031.app.model.UserDetailInfo;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.account.ThirdPartyType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lx.af.request.RequestImpl;
import lx.af.request.VolleyImageRequest;
import lx.af.request.VolleyJsonRequest;

/**
 * Has no fields of its own, and every factory method sits in a nested group, so callers write
 * RequestFactory.Group.method(...). Each trailing {} after a TypeToken creates an anonymous
 * subclass, which is how Gson's TypeToken keeps the full generic type at runtime. For example,
 * JsonHolder<ArrayList<IdeaModel>> would otherwise be erased to a bare JsonHolder.
 */
public final class RequestFactory {

    /**
     * The private constructor stops the outer class from being instantiated, so it acts only as a
     * namespace for the groups below.
     */
    private RequestFactory() {
    }

    /**
     * The three overloads forward their arguments unchanged to the matching VolleyImageRequest
     * constructors. No ParamBuilder is used, so no user id or token is attached to image
     * downloads.
     */
    public static final class Common {
        /**
         * Takes only the URL, so any sizing is left to VolleyImageRequest's own handling.
         */
        public static RequestImpl downloadImage(String url) {
            return new VolleyImageRequest(url);
        }

        /**
         * Passes the requested width and height through to VolleyImageRequest.
         */
        public static RequestImpl downloadImage(String url, int width, int height) {
            return new VolleyImageRequest(url, width, height);
        }

        /**
         * cacheTime is forwarded as given; its unit and meaning are defined by VolleyImageRequest.
         */
        public static RequestImpl downloadImage(String url, int width, int height, long cacheTime) {
            return new VolleyImageRequest(url, width, height, cacheTime);
        }
    }

    public static final class Ad {
        /**
         * The "type" value comes from ScreenUtil.getAdImgType applied to BaseApp.mApp.screenTypes,
         * which is application-wide state. BaseApp.mApp must therefore be set before this runs, or
         * reading screenTypes throws a NullPointerException. The data null check is not turned on
         * for this request.
         */
        public static RequestImpl getSplashAdInfo() {
            return new VolleyJsonHolderRequest<List<SplashAdInfo>>("http://www.app-server.example:8888/StartAd/GetAd",
                    ParamBuilder.newInstance()
                            .put("type", ScreenUtil.getAdImgType(BaseApp.mApp.screenTypes))
                            .build(),
                    new TypeToken<JsonHolder<List<SplashAdInfo>>>() {
                    });
        }
    }

    public static final class Live {

        /**
         * Paged list call. pageSize is sent under the key "count", not "pageSize". For example,
         * getLiveList(0, 1, 20, 2) yields sort=0, type=1, count=20 and page=2, plus whatever
         * putUserId adds. build() returns Map<String, String>, so the int arguments end up in the
         * map as strings.
         */
        public static RequestImpl getLiveList(int sort, int type, int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<TeacherLiveModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/live/lists",
                    ParamBuilder.newInstance()
                            .put("sort", sort)
                            .put("type", type)
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<TeacherLiveModel>>>() {
                    });
            // The data null check is switched on for this list request. Many list calls further
            // down leave it off.
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * The same tid value is placed under both "teacherid" and "tid", and liveid goes under
         * "liveId". Token and user id are both added.
         */
        public static RequestImpl getLiveAddtion(String liveid, String tid) {
            VolleyJsonHolderRequest<LiveAddtionModel> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/live/detail",
                    ParamBuilder.newInstance()
                            .put("liveId", liveid)
                            .put("teacherid", tid)
                            .put("tid", tid)
                            .putToken()
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<LiveAddtionModel>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * type is sent under "gifttype". The response is parsed with the same
         * JsonHolder<LiveAddtionModel> token as getLiveAddtion.
         */
        public static RequestImpl doPraise(int type, String tid) {
            VolleyJsonHolderRequest<LiveAddtionModel> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/live/sendGift",
                    ParamBuilder.newInstance()
                            .put("gifttype", type)
                            .put("teacherid", tid)
                            .putToken()
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<LiveAddtionModel>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

    }

    public static final class Home {

        /**
         * Sends only the token and putRegClient values, with no user id, and leaves the data null
         * check off, unlike getHomeList below.
         */
        public static RequestImpl getRecommend() {
            return new VolleyJsonHolderRequest<ArrayList<HomeAdModel>>(
                    "http://www.app-server.example:8888/Index.php/home/home/banner",
                    ParamBuilder.newInstance()
                            .putToken()
                            .putRegClient()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<HomeAdModel>>>() {
                    });
        }

        /**
         * The only parameter is the user id from putUserId. The data null check is enabled before
         * returning.
         */
        public static RequestImpl getHomeList() {
            VolleyJsonHolderRequest<HomeListModel> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/home/lists",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<HomeListModel>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

    }

    public static final class User {

        /**
         * The password is not sent as given: the "pwd" value is whatever MD5.getMD5Str returns for
         * it. Location and device info are appended. Inside this nested class the simple name User
         * means RequestFactory.User, so the response model must be written as
         * com.fm1031.app.model.User.
         */
        public static RequestImpl login(String username, String password) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .put("userName", username)
                    .put("pwd", MD5.getMD5Str(password))
                    .putLocation()
                    .putDeviceInfo()
                    .build();
            return new VolleyJsonHolderRequest<com.fm1031.app.model.User>("http://www.app-server.example:8888/Index.php/home/user/login", params,
                    new TypeToken<JsonHolder<com.fm1031.app.model.User>>() {
                    });
        }

        /**
         * Identifies the account by the numeric userId instead of a user name. It uses the same
         * "pwd" key and MD5.getMD5Str transform as login, and adds device info but no location.
         */
        public static RequestImpl autoLogin(int userId, String password) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .put("userId", userId)
                    .put("pwd", MD5.getMD5Str(password))
                    .putDeviceInfo()
                    .build();
            return new VolleyJsonHolderRequest<com.fm1031.app.model.User>("http://www.app-server.example:8888/Index.php/home/user/autologin", params,
                    new TypeToken<JsonHolder<com.fm1031.app.model.User>>() {
                    });
        }

        /**
         * Sends the user id along with the mobile number. The response body is read as a plain
         * String inside JsonHolder.
         */
        public static RequestImpl getVCode(String mobile) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("mobile", mobile).build();
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/php/getRegVcode.php", params,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * The builder is kept in a variable, and the result of the put chain below is discarded.
         * The parameters reach params.build() only because the put helpers change params itself
         * rather than returning a separate copy. The password goes under "password" after
         * MD5.getMD5Str, unlike the "pwd" key used by login.
         */
        public static RequestImpl regSetPwd(String mobile, String vcode, String pwd) {
            ParamBuilder params = ParamBuilder.newInstance();
            // vcode + "" turns a null vcode into the four-character string "null" instead of a
            // null map value.
            params.put("mobile", mobile)
                    .put("vcode", vcode + "")
                    .put("password", MD5.getMD5Str(pwd))
                    .putToken()
                    .putDeviceInfo()
                    .putRegClient();

            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/php/setRegPwd.php", params.build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Sends the mobile number and token only; no user id is added because the caller is not
         * yet signed in to a known account here.
         */
        public static RequestImpl getForgetPwdVCode(String mobile) {
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/php/forgetSendVcode.php",
                    ParamBuilder.newInstance()
                            .put("mobile", mobile)
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Both the old and new password pass through MD5.getMD5Str and go under "oldPwd" and
         * "newPwd". The user id and token come from the put helpers.
         */
        public static RequestImpl modifyPwd(String oldPwd, String newPwd) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("oldPwd", MD5.getMD5Str(oldPwd))
                    .put("newPwd", MD5.getMD5Str(newPwd))
                    .putToken()
                    .build();
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/Index.php/home/user/resetPwd ", params,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * The account is chosen by the caller's uid, sent under "userId", rather than by
         * putUserId. vcode is sent unchanged, and only the password goes through MD5.getMD5Str.
         */
        public static RequestImpl resetPwd(String uid, String mobile, String vcode, String password) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .put("mobile", mobile)
                    .put("vcode", vcode)
                    .put("password", MD5.getMD5Str(password))
                    .put("userId", uid)
                    .putToken()
                    .build();
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/php/forgetResetPwd.php", params,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Sends the caller's sex and user name alongside the values added by putUserId,
         * putUserMobile and putToken. The diamond takes its response type from the
         * JsonHolder<String> token.
         */
        public static RequestImpl resetUser(String sex, String uName) {
            ParamBuilder params = ParamBuilder.newInstance()
                    .put("sex", sex)
                    .put("username", uName)
                    .putUserId()
                    .putUserMobile()
                    .putToken();
            return new VolleyJsonHolderRequest<>("http://www.app-server.example:8888/Index.php/home/user/resetuser", params.build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * type.getValue() is what goes under "type". Unlike login, the password is placed in the
         * map exactly as passed, with no MD5.getMD5Str step. The response is parsed straight into
         * ThirdPartyLogin, not into a JsonHolder wrapper. That is why this uses VolleyJsonRequest
         * with its own verifyResult.
         */
        public static RequestImpl thirdPartyLogin(ThirdPartyType type, String username, String password, String code,
                                                  String openId) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .put("type", type.getValue())
                    .put("userName", username)
                    .put("password", password)
                    .put("code", code)
                    .put("openId", openId)
                    .putLocation()
                    .putToken()
                    .putDeviceInfo()
                    .build();
            return new VolleyJsonRequest<ThirdPartyLogin>("http://www.app-server.example:8888/User/ThirdLogin", params,
                    new TypeToken<ThirdPartyLogin>() {
                    }) {
                // Maps the parsed result to a code before the default check runs. STATE_FAILED
                // returns 605, and STATE_LOGIN_EXPIRE returns 604. Any other state falls out of
                // the switch, because neither case falls through and there is no default. For
                // example, a failed state with a non-null user still returns 605, since the switch
                // returns before the user is looked at.
                @Override
                protected int verifyResult(@NonNull ThirdPartyLogin result) {
                    switch (result.state) {
                        case JsonHolder.STATE_FAILED:
                            return 605;
                        case JsonHolder.STATE_LOGIN_EXPIRE:
                            return 604;
                    }
                    // Reached for every state not handled above. A null user returns 703, and
                    // super.verifyResult runs only when a user is present.
                    if (result.user == null) {
                        return 703;
                    }
                    return super.verifyResult(result);
                }
            };
        }

        /**
         * Token and user id identify whose details are fetched. The data null check is enabled, so
         * the returned request carries that setting.
         */
        public static RequestImpl getUserDetailInfo() {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putToken()
                    .putUserId()
                    .build();
            VolleyJsonHolderRequest<UserDetailInfo> user = new VolleyJsonHolderRequest<>("http://www.app-server.example:8888/User/info",
                    params, new TypeToken<JsonHolder<UserDetailInfo>>() {
            });
            user.setCheckDataNull(true);
            return user;
        }

        /**
         * Sends user id, mobile, the code under the key "code", and token. The parameters match
         * registerPhone exactly; only the endpoint differs.
         */
        public static RequestImpl bindPhone(String phone, String vcode) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("mobile", phone)
                    .put("code", vcode)
                    .putToken()
                    .build();
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/User/bindMobile",
                    params, new TypeToken<JsonHolder<String>>() {
            });
        }

        /**
         * Builds the same four parameters as bindPhone; the two differ only in the endpoint they
         * target.
         */
        public static RequestImpl registerPhone(String phone, String vcode) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("mobile", phone)
                    .put("code", vcode)
                    .putToken()
                    .build();
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/ForgetPass/CheckCode",
                    params, new TypeToken<JsonHolder<String>>() {
            });
        }

        /**
         * The caller's map is passed through untouched. Nothing adds a user id or token here, so
         * the caller must put in every field the server needs.
         */
        public static RequestImpl modifyInfo(Map<String, String> params) {
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/User/modifyInfo",
                    params, new TypeToken<JsonHolder<String>>() {
            });
        }

        /**
         * Unlike modifyInfo, the caller's map seeds a new ParamBuilder, and location is appended
         * before build(). The caller's own entries travel along with it.
         */
        public static RequestImpl completeInfo(Map<String, String> params) {
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/User/fillUserInfo",
                    ParamBuilder.newInstance(params).putLocation().build(), new TypeToken<JsonHolder<String>>() {
            });
        }

        /**
         * Needs both user id and token. The data null check is enabled before the request is
         * returned.
         */
        public static RequestImpl getShareToken() {
            VolleyJsonHolderRequest<String> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/User/getShareToken",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * friendId is the numeric id passed in, and the signed-in user id comes from putUserId.
         * The method returns the value of setCheckDataNull(true) directly. That setter must
         * therefore return something assignable to RequestImpl for this to compile.
         */
        public static RequestImpl friendDetail(int userId) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("friendId", userId)
                    .build();

            return new VolleyJsonHolderRequest<FriendDetail>(
                    "http://www.app-server.example:8888/User/friendInfo",
                    params,
                    new TypeToken<JsonHolder<FriendDetail>>() {
                    })
                    .setCheckDataNull(true);
        }

        /**
         * Same parameter set as friendDetail and friendUnFollow; only the endpoint differs. The
         * data null check is not enabled.
         */
        public static RequestImpl friendFollow(int userId) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("friendId", userId)
                    .build();
            return new VolleyJsonHolderRequest<String>(
                    "http://www.app-server.example:8888/Friend/Add",
                    params,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Mirrors friendFollow with a different endpoint, so the follow and unfollow calls take
         * the same friendId input.
         */
        public static RequestImpl friendUnFollow(int userId) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .putUserId()
                    .put("friendId", userId)
                    .build();
            return new VolleyJsonHolderRequest<String>(
                    "http://www.app-server.example:8888/Friend/Delete",
                    params,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

    }

    public static final class Charity {

        /**
         * Banner request carrying only the token. Unlike Home.getRecommend, it has no putRegClient
         * value, and it is parsed into the same HomeAdModel list type.
         */
        public static RequestImpl getRecommend() {
            return new VolleyJsonHolderRequest<ArrayList<HomeAdModel>>(
                    "http://www.app-server.example:8888/Index.php/home/Charity/banner",
                    ParamBuilder.newInstance().putToken().build(),
                    new TypeToken<JsonHolder<ArrayList<HomeAdModel>>>() {
                    });
        }

        /**
         * Paged with "count" and "page" plus user id, and the data null check is enabled.
         */
        public static RequestImpl getList(int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<CharityListModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/Charity/lists",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<CharityListModel>>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * The charity id goes under "charityid" here. praise, reply and replyList send it under
         * "cid".
         */
        public static RequestImpl getDetail(String cid) {
            return new VolleyJsonHolderRequest<CharityDetailModel>("http://www.app-server.example:8888/Index.php/home/Charity/detail",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .put("charityid", cid)
                            .build(),
                    new TypeToken<JsonHolder<CharityDetailModel>>() {
                    });
        }

        /**
         * Sends user id, token and the charity id as "cid"; the response is read as a String.
         */
        public static RequestImpl praise(String charityId) {
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/Index.php/home/Charity/praise",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .put("cid", charityId)
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Adds the reply text under "content" next to the "cid" charity id, with user id and
         * token.
         */
        public static RequestImpl reply(String charityId, String content) {
            return new VolleyJsonHolderRequest<String>(
                    "http://www.app-server.example:8888/Index.php/home/charity/reply",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .put("cid", charityId)
                            .put("content", content)
                            .build(), new TypeToken<JsonHolder<String>>() {
            });
        }

        /**
         * Paged replies for one charity. cid selects the charity, and count and page choose the
         * slice; the data null check is enabled.
         */
        public static RequestImpl replyList(String cid, int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<CharityReplyModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/charity/replics",
                    ParamBuilder.newInstance()
                            .put("cid", cid)
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<CharityReplyModel>>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

    }

    public static final class GoldNew {

        /**
         * Paged news list filtered by type. It carries user id but no token, and the data null
         * check is enabled.
         */
        public static RequestImpl getNewsList(int type, int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<NbzNewModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/php/Financial.php",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .put("type", type)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<NbzNewModel>>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * The endpoint is not fixed: the caller's api string is used as the request URL.
         * announceId is sent under "newId", alongside content, type, token and user id.
         */
        public static RequestImpl addComment(String api, String announceId, String content, int type) {
            return new VolleyJsonHolderRequest<>(
                    api,
                    ParamBuilder.newInstance()
                            .put("newId", announceId)
                            .put("content", content)
                            .put("type", type)
                            .putToken()
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }
    }

    public static final class Idea {

        /**
         * Paged list with sort and type, plus user id. The response type comes from the IdeaModel
         * list token through the diamond, and the data null check is not enabled.
         */
        public static RequestImpl getIdeaList(int sort, int type, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/Silkbag/lists",
                    ParamBuilder.newInstance()
                            .put("type", type)
                            .put("count", pageSize)
                            .put("page", page)
                            .put("sort", sort)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<IdeaModel>>>() {
                    });
        }

        /**
         * Same parameters as getIdeaList but a different endpoint. My.getMyIdea calls this same
         * endpoint with fixed sort and type.
         */
        public static RequestImpl getBuyIdeaList(int sort, int type, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/silkbag/buylists",
                    ParamBuilder.newInstance()
                            .put("type", type)
                            .put("count", pageSize)
                            .put("page", page)
                            .put("sort", sort)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<IdeaModel>>>() {
                    });
        }

        /**
         * Lists ideas for one teacher, sent under "teacherid", with paging, token and user id.
         */
        public static RequestImpl getLiveIdeaList(String teacherId, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/live/silkBags",
                    ParamBuilder.newInstance()
                            .put("teacherid", teacherId)
                            .put("count", pageSize)
                            .put("page", page)
                            .putToken()
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<IdeaModel>>>() {
                    });
        }

        /**
         * The idea id is sent under "sbid"; only the user id is added, with no token.
         */
        public static RequestImpl getDetail(String ideaId) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/silkbag/detail",
                    ParamBuilder.newInstance()
                            .put("sbid", ideaId)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<IdeaDetailModel>>() {
                    });
        }

        /**
         * Sends "sbid", user id and token. The request is returned without enabling the data null
         * check.
         */
        public static RequestImpl buyIdea(String ideaId) {
            VolleyJsonHolderRequest<String> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/silkbag/buysilkbag",
                    ParamBuilder.newInstance()
                            .put("sbid", ideaId)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
            return r;
        }

    }

    public static final class Teacher {

        /**
         * Paged teacher list with sort and type. The response is a list of HotTeacherModel.
         */
        public static RequestImpl getHotList(int sort, int type, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/famuouslists",
                    ParamBuilder.newInstance()
                            .put("type", type)
                            .put("count", pageSize)
                            .put("page", page)
                            .put("sort", sort)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<HotTeacherModel>>>() {
                    });
        }

        /**
         * Like getHotList but without a type parameter; sort and paging plus user id only.
         */
        public static RequestImpl hotArticleList(int sort, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/gethotblog ",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .put("sort", sort)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<HotArticleModel>>>() {
                    });
        }

        /**
         * teacherid plus user id, with the data null check enabled for the single TeacherModel
         * result.
         */
        public static RequestImpl getTeacherDetail(String teacherId) {
            VolleyJsonHolderRequest<TeacherModel> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/getinfo",
                    ParamBuilder.newInstance()
                            .put("teacherid", teacherId)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<TeacherModel>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * Same inputs as getTeacherDetail plus the token. It also enables the data null check.
         */
        public static RequestImpl getTeacherWar(String teacherId) {
            VolleyJsonHolderRequest<TeacherWarModel> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/teacherzhanji",
                    ParamBuilder.newInstance()
                            .put("teacherid", teacherId)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<TeacherWarModel>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * The id goes under "teacherId" with a capital I, while the other teacher calls here use
         * "teacherid". Server keys are matched as written. type is passed through as an int.
         */
        public static RequestImpl orderTeacher(String teacherId, int type) {
            Map<String, String> params = ParamBuilder.newInstance()
                    .put("teacherId", teacherId)
                    .put("type", type)
                    .putUserId()
                    .putToken()
                    .build();
            return new VolleyJsonHolderRequest<String>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/order", params, new TypeToken<JsonHolder<String>>() {
            });
        }

        /**
         * Paged, user id only, and parsed as HotTeacherModel. This is not the same as
         * My.getAudioTeacherList, which adds a token and parses TeacherAudioModel.
         */
        public static RequestImpl getAudioTeacherList(int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/php/videoTeach.php",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<HotTeacherModel>>>() {
                    });
        }

        /**
         * Paged audio list with user id; no token and no data null check.
         */
        public static RequestImpl getAudioList(int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/audioLists",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<TeacherAudioModel>>>() {
                    });
        }

        /**
         * Sends the audio id under "aid" with user id and token; the response is a String.
         */
        public static RequestImpl markAudioPlayed(String aid) {
            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/Index.php/home/teacher/audioMarked",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .put("aid", aid)
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Paged question history for the teacher given as "tid", plus user id.
         */
        public static RequestImpl getQaHistoryList(String tid, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacher/questions",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .put("tid", tid)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<QaHistoryModel>>>() {
                    });
        }

        /**
         * The same tid is sent under both "tid" and "teacherid", along with paging and user id.
         */
        public static RequestImpl getBlogList(String tid, int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/teacherinfo/getblog",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .put("tid", tid)
                            .put("teacherid", tid)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<BlogModel>>>() {
                    });
        }

    }

    public static final class My {

        /**
         * Hits the same endpoint as Idea.getBuyIdeaList with type fixed at 0 and sort fixed at 1.
         * The result is the same request as getBuyIdeaList(1, 0, pageSize, page); note sort comes
         * first in that signature.
         */
        public static RequestImpl getMyIdea(int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/silkbag/buylists",
                    ParamBuilder.newInstance()
                            .put("type", 0)
                            .put("count", pageSize)
                            .put("page", page)
                            .put("sort", 1)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<IdeaModel>>>() {
                    });
        }

        /**
         * Unlike Teacher.getAudioTeacherList, this adds the token and parses the response as
         * TeacherAudioModel.
         */
        public static RequestImpl getAudioTeacherList(int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/my/subscibelist",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<TeacherAudioModel>>>() {
                    });
        }

        /**
         * Paged with user id only, no token, and parsed as HotTeacherModel.
         */
        public static RequestImpl getLoveList(int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/my/myattentionlist",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<HotTeacherModel>>>() {
                    });
        }

        /**
         * Paged, with user id and token, and parsed as QaHistoryModel like
         * Teacher.getQaHistoryList.
         */
        public static RequestImpl getMyQaList(int pageSize, int page) {
            return new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/my/selectqa",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<QaHistoryModel>>>() {
                    });
        }

        /**
         * Paged with user id and token, and the data null check is enabled.
         */
        public static RequestImpl getMyCharityList(int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<CharityListModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/my/charityLists",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<CharityListModel>>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * Same parameter set as getMyCharityList, with the data null check enabled, but parsed as
         * NbzNoticeModel.
         */
        public static RequestImpl getNoticeList(int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<NbzNoticeModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/php/mynotice.php",
                    ParamBuilder.newInstance()
                            .put("count", pageSize)
                            .put("page", page)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<NbzNoticeModel>>>() {
                    });
            r.setCheckDataNull(true);
            return r;
        }

        /**
         * Only user id and token are sent. The single NBNumModel result is returned without the
         * data null check.
         */
        public static RequestImpl getMyNb() {
            VolleyJsonHolderRequest<NBNumModel> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/user/getmybalance",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<NBNumModel>>() {
                    });
            return r;
        }

        /**
         * User id and token only; the response is a list of PayMoneyItemModel.
         */
        public static RequestImpl getNbList() {
            VolleyJsonHolderRequest<ArrayList<PayMoneyItemModel>> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/pay/nbListL",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<PayMoneyItemModel>>>() {
                    });
            return r;
        }

        /**
         * orderNo goes under "outTradeNo" and orderid under "orderId". "num" is always 1, whatever
         * the caller passes.
         */
        public static RequestImpl makeOrder(String orderNo, String orderid) {
            VolleyJsonHolderRequest<String> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/pay/commitOrder",
                    ParamBuilder.newInstance()
                            .put("outTradeNo", orderNo)
                            .put("orderId", orderid)
                            .put("num", 1)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
            return r;
        }

        /**
         * Sends only the trade number under "outTradeNo", the same key makeOrder uses, plus user
         * id and token.
         */
        public static RequestImpl orderSuccess(String orderNo) {
            VolleyJsonHolderRequest<String> r = new VolleyJsonHolderRequest<>(
                    "http://www.app-server.example:8888/Index.php/home/pay/clinetSuceess",
                    ParamBuilder.newInstance()
                            .put("outTradeNo", orderNo)
                            .putUserId()
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
            return r;
        }

    }

    public static final class NbzUtil {
        /**
         * Sends the feedback text and mobile with user id and token; the response is read as a
         * String.
         */
        public static RequestImpl postFeedback(String content, String mobile) {
            Map<String, String> p = ParamBuilder
                    .newInstance()
                    .put("content", content)
                    .put("mobile", mobile)
                    .putUserId()
                    .putToken()
                    .build();
            return new VolleyJsonHolderRequest<String>(
                    "http://www.app-server.example:8888/php/toolReply.php",
                    p,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }
    }

    public static final class Settings {
        /**
         * Maps the flag to the "is_public" value: show=true sends 1 and show=false sends 2. No
         * other values can be produced.
         */
        public static RequestImpl setShowSelfLocation(boolean show) {
            int hide = show ? 1 : 2;
            return new VolleyJsonHolderRequest<>("http://www.app-server.example:8888/User/ModifyAddress",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .put("is_public", hide)
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * Uses a different mapping than setShowSelfLocation: show=true sends type 0 and show=false
         * sends type 1.
         */
        public static RequestImpl setShowSelf(boolean show) {
            int hide = show ? 0 : 1;
            return new VolleyJsonHolderRequest<>("http://www.app-server.example:8888/User/setHide",
                    ParamBuilder.newInstance()
                            .putUserId()
                            .put("type", hide)
                            .putToken()
                            .build(),
                    new TypeToken<JsonHolder<String>>() {
                    });
        }
    }

    public static final class Topic {
        /**
         * "numPerPage" is fixed at 1000, and only the page number comes from the caller. Only the
         * token is added, with no user id.
         */
        public static RequestImpl getTopicList(int page) {
            Map<String, String> p = ParamBuilder.newInstance()
                    .putToken()
                    .put("page", page)
                    .put("numPerPage", 1000)
                    .build();

            return new VolleyJsonHolderRequest<ArrayList<TopicModel>>("http://www.app-server.example:8888/Program/lists", p,
                    new TypeToken<JsonHolder<ArrayList<TopicModel>>>() {
                    });
        }

        /**
         * The only parameter is the token; the response is a String.
         */
        public static RequestImpl getFMLiveUrl() {
            Map<String, String> p = ParamBuilder.newInstance()
                    .putToken()
                    .build();

            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/Program/LiveUrl", p,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }

        /**
         * pid is sent under "programId" together with the token.
         */
        public static RequestImpl getFMProgramUrl(String pid) {
            Map<String, String> p = ParamBuilder.newInstance()
                    .put("programId", pid)
                    .putToken()
                    .build();

            return new VolleyJsonHolderRequest<String>("http://www.app-server.example:8888/Program/lastUrl", p,
                    new TypeToken<JsonHolder<String>>() {
                    });
        }
    }

    public static final class Announce {
        /**
         * Unlike the other paged calls, the page size goes under the key "pageSize" rather than
         * "count". The data null check is enabled.
         */
        public static RequestImpl getFocusInfoList(int type, int pageSize, int page) {
            VolleyJsonHolderRequest<ArrayList<Notice>> p = new VolleyJsonHolderRequest<ArrayList<Notice>>("http://www.app-server.example:8888/Jiaodian/lists",
                    ParamBuilder.newInstance()
                            .put("type", type)
                            .put("pageSize", pageSize)
                            .put("page", page)
                            .putUserId()
                            .build(),
                    new TypeToken<JsonHolder<ArrayList<Notice>>>() {
                    });
            p.setCheckDataNull(true);
            return p;
        }
    }
}
