/*
 * Wraps the app's HTTP endpoints behind one lazily created shared object, so screens pass plain
 * arguments and a ResponseListener instead of building requests themselves. Each request method
 * fills a JsonParams map or a request model, appends a relative path to ApiUrls.getAppUrl(), and
 * hands both to HttpHelper together with a ResponseHandler2 subclass and the response class to
 * parse into. The handler first runs the base ResponseHandler2 behaviour through super, then
 * passes either the parsed response, or the failed request with its code and message, to the
 * caller's listener. Many calls add the current user's token through newTokenParams, which reads
 * it from the stored user only when UserConfig reports a login. A few comment and like calls catch
 * ResponseHandler2.UNLOGIN_CODE themselves: they open the login screen and finish the current one
 * instead of notifying the listener.
 */
package com.jalleren.majorapp.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.ProductDetailResponse;
import com.jalleren.majorapp.model.request.PublishRequest;
import com.jalleren.majorapp.model.request.QuestionFinishChoiceRequest;
import com.jalleren.majorapp.model.request.QuestionFinishNotChoiceRequest;
import com.jalleren.majorapp.model.request.TopicListRequest;
import com.jalleren.majorapp.model.response.AnswerCardResponse;
import com.jalleren.majorapp.model.response.AnswerCommentResponse;
import com.jalleren.majorapp.model.response.ArticleExcellentlistResponse;
import com.jalleren.majorapp.model.response.ArticleListResponse;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.BingAccountNumberResponse;
import com.jalleren.majorapp.model.response.CollegeDetailResponse;
import com.jalleren.majorapp.model.response.CollegeEmploymentInfoResponse;
import com.jalleren.majorapp.model.response.CollegeEnrollListResponse;
import com.jalleren.majorapp.model.response.CollegeHotspotResponse;
import com.jalleren.majorapp.model.response.CollegeListResponse;
import com.jalleren.majorapp.model.response.CollegeMajorEnrollListResponse;
import com.jalleren.majorapp.model.response.CollegeNatureResponse;
import com.jalleren.majorapp.model.response.CollegeSpecialAttributeResponse;
import com.jalleren.majorapp.model.response.CommentsResponse;
import com.jalleren.majorapp.model.response.CourseChapterListResponse;
import com.jalleren.majorapp.model.response.DynamicCommentResponse;
import com.jalleren.majorapp.model.response.DynamicDetailResponse;
import com.jalleren.majorapp.model.response.GraspMistakeResponse;
import com.jalleren.majorapp.model.response.LiveDetailResponse;
import com.jalleren.majorapp.model.response.MistakeListResponse;
import com.jalleren.majorapp.model.response.MistakeSubjectListResponse;
import com.jalleren.majorapp.model.response.OrderDetailResponse;
import com.jalleren.majorapp.model.response.OrderResponse;
import com.jalleren.majorapp.model.response.PersonalMsgResponse;
import com.jalleren.majorapp.model.response.PromotionCodeResponse;
import com.jalleren.majorapp.model.response.PublishAskResponse;
import com.jalleren.majorapp.model.response.QuestionDetailResponse;
import com.jalleren.majorapp.model.response.QuestionReviewListResponse;
import com.jalleren.majorapp.model.response.RecommendedCollegeResponse;
import com.jalleren.majorapp.model.response.ReplyAnswerCommentResponse;
import com.jalleren.majorapp.model.response.ReplyCommentResponse;
import com.jalleren.majorapp.model.response.ReplyDynamicCommentResponse;
import com.jalleren.majorapp.model.response.SeniorAnswerDetailResponse;
import com.jalleren.majorapp.model.response.SeniorAnswerResponse;
import com.jalleren.majorapp.model.response.SeniorResponse;
import com.jalleren.majorapp.model.response.StudyPlanDetailResponse;
import com.jalleren.majorapp.model.response.StudyplanStatResponse;
import com.jalleren.majorapp.model.response.TestBackSubjectResponse;
import com.jalleren.majorapp.model.response.TestInfoResponse;
import com.jalleren.majorapp.model.response.TestReviewScoresResponse;
import com.jalleren.majorapp.model.response.TopicDetailResponse;
import com.jalleren.majorapp.model.response.TopicRecommnedResponse;
import com.jalleren.majorapp.model.response.UploadFileResponse;
import com.jalleren.majorapp.utils.SharedStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 网络请求管理类
 * Activity（Fragment）只需要调用这个类中的相应的方法
 * 而不关心内部的实现
 */
public class ApiClient {
	/**
	 * The one shared instance, created on the first getInstance call. Nothing in this class
	 * reassigns it afterwards, so it lives as long as the class stays loaded.
	 */
	private static ApiClient instance;
	/**
	 * Private, so every caller goes through getInstance. The class keeps no per-request fields, so
	 * one instance can serve any number of screens and overlapping calls.
	 */
	private ApiClient() {

	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ApiClient getInstance() {
		if(instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}
	
	/**
	 * Returns the logged-in user's token. When UserConfig reports no login user it returns an
	 * empty string, so token-carrying requests still contain a token key while logged out. A new
	 * UserDao on the application context reads the current user on each call, so a token saved to
	 * storage is used by the next request.
	 */
	private String getToken() {
		String token = "";
		// getCurrentUser is reached only after hasLoginUser returns true, so the stored user is
		// read only when one is reported to exist.
		if(UserConfig.getInstance(ClientApplication.getInstance()).hasLoginUser()) {
			UserDao userDao = new UserDao(ClientApplication.getInstance());
			token = userDao.getCurrentUser().getToken();
		}
		return token;
	}
	
	// 仅仅把token放进去的JsonParams
	private JsonParams newTokenParams() {
		// Base map for every token-bearing request. Callers put their own keys into the returned
		// map after the token, and a caller that only needs the token posts it unchanged.
		JsonParams params = new JsonParams();
		params.put("token", getToken());
		return params;
	}

	/**
	 * 
	 * @param context 上下文
	 * @param pageNumber 页码
	 * @param pageSize 每页的条数
	 * @param userId 学生id。为0时不传
	 * @param seniorUserId 学长id。为0时不传
	 * @param answered 已回答(true)、待回复(false)
	 * @param orderByCreateTime 按时间排序
	 * @param asc 升序
	 * @param listener 回调
	 */
	public void getSeniorAnswerList(final Context context, int pageNumber,
						int pageSize, int userId, int seniorUserId,
						String answered, boolean orderByCreateTime,
						boolean asc, final ResponseListener<SeniorAnswerResponse> listener) {
		// No token key is added here; the user filter comes only from userId and seniorUserId.
		// Example: userId 0, seniorUserId 12 and answered "true" send pageNumber, pageSize,
		// seniorUserId 12, answered true, orderByCreateTime and asc, with no userId key.
		JsonParams params = new JsonParams();
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		if(userId != 0) {
			params.put("userId", userId);
		}
		if(seniorUserId != 0) {
			params.put("seniorUserId", seniorUserId);
		}
		// 已回答
		if("true".equals(answered)) {
			// answered is a String, so it has three states. Any value other than "true" or
			// "false", including null, leaves the key out entirely. Comparing from the literal
			// side means a null answered does not throw here.
			params.put("answered", true);
		} else if("false".equals(answered)) {
			// 待回复
			params.put("answered", false);
		}
		params.put("orderByCreateTime", orderByCreateTime);
		params.put("asc", asc);
		// The second HttpHelper argument is true here. Across the methods of this class, calls
		// differ only in this flag, the path, the parameters, the handler's failure logic and the
		// response type.
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/list",
				params,
				new ResponseHandler2<SeniorAnswerResponse>() {
					@Override
					public void onSuccess(SeniorAnswerResponse response) {
						// The base handler's onSuccess finishes before the caller's listener is
						// called, so whatever it does with the response is already done when the
						// listener sees it.
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// Failures are forwarded unchanged, including the not-logged-in code; only
						// the comment-posting and some like methods turn that code into a login
						// redirect.
						listener.onFailed(request, errorCode, message);
					}
				}, SeniorAnswerResponse.class);
	}
	
	/**
	 * Fetches one page of comments on an article, with the token. The paging keys here are pageNo
	 * and pageSize, while the answer, dynamic and reply lists use pageNumber. Each key name must
	 * match what its own endpoint reads.
	 */
	public void getArticleComments(final Context context, int articleId, int pageNo, int pageSize,
					 final ResponseListener<CommentsResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("articleId", articleId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/article/commentList",
				params,
				new ResponseHandler2<CommentsResponse>() {
					@Override
					public void onSuccess(CommentsResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CommentsResponse.class);
	}
	
	/**
	 * Requests one page of the article list with the token and no excellent key.
	 * getFilteredArticleList posts to this same path and response type and only adds that flag.
	 */
	public void getArticleList(final Context context, int pageNo, int pageSize,
					 final ResponseListener<ArticleListResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/article/list",
				params,
				new ResponseHandler2<ArticleListResponse>() {
					@Override
					public void onSuccess(ArticleListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ArticleListResponse.class);
	}

	/**
	 * Same path and response type as getArticleList plus an excellent boolean. Passing false still
	 * sends excellent=false, which is a different body from getArticleList, where the key is
	 * absent.
	 */
	public void getFilteredArticleList(final Context context, int pageNo, int pageSize,boolean excellent,
								 final ResponseListener<ArticleListResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// The flag is put as a boolean, not a string, so the JSON body carries true or false
		// rather than "true" or "false".
		params.put("excellent", excellent);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/article/list",
				params,
				new ResponseHandler2<ArticleListResponse>() {
					@Override
					public void onSuccess(ArticleListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ArticleListResponse.class);
	}
	
	/**
	 * Likes an article as the token's user. A failure with ResponseHandler2.UNLOGIN_CODE never
	 * reaches the listener: the login screen is started and the calling screen is finished.
	 * Because of that cast, callers pass an Activity as context.
	 */
	public void likeArticle(final Context context, int articleId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("articleId", articleId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/article/like",
				params, new ResponseHandler2<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// Only the not-logged-in code is intercepted. Every other failure code and
						// message reaches the listener exactly as ResponseHandler2 reported it.
						if(ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
							// 重新登陆
							LoginAndRegisterActivity.start(context);
							((Activity)context).finish();
						} else {
							// The listener hears only about failures that did not trigger the
							// login redirect. On the redirect path it gets no callback at all.
							listener.onFailed(request, errorCode, message);							
						}
					}
				}, BaseResponse.class);
	}
	
	/**
	 * Posts a new article comment with the token. content is sent as given, with no empty check
	 * here. The failure handling is the same as in likeArticle: on the not-logged-in code the user
	 * goes to login and the listener is skipped.
	 */
	public void addArticleComment(final Context context, int articleId,
			String content, final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("articleId", articleId);
		params.put("content", content);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/article/comment/add",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// Before the code is compared, super.onFailure has already run, so the
						// base handler's own failure handling happens even on the login-redirect
						// path.
						if(ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
							LoginAndRegisterActivity.start(context);
							((Activity)context).finish();
						} else {
							// Any other failure code goes to the listener with the message
							// untouched.
							listener.onFailed(request, errorCode, message);
						}
					}
				}, BaseResponse.class);
	}
	
	/**
	 * 完成选择题
	 * @param context 上下文
	 * @param planQuestionId 计划-问题ID
	 * @param answers anser的数组
	 * @param studyMinute 学习时长(分钟)
	 * @param listener 回调
	 */
	public void finishChoiceQuestion(final Context context, int planQuestionId, ArrayList<String> answers,
							 int studyMinute, ArrayList<Integer> childIds,
							 final ResponseListener<BaseResponse> listener) {
		// Builds a QuestionFinishChoiceRequest posted with postObject instead of a JsonParams map,
		// so the model's four fields form the body and no token is added. childIds is sent
		// alongside answers even though the Javadoc above does not list it.
		QuestionFinishChoiceRequest request = new QuestionFinishChoiceRequest();
		request.answers = answers;
		request.planQuestionId = planQuestionId;
		request.childIds = childIds;
		request.studyMinute = studyMinute;
		// Passes false as the HttpHelper flag. finishNonChoiceQuestion, finishMistake and
		// finishCourse pass false as well.
		HttpHelper.postObject(context, false,
				ApiUrls.getAppUrl() + "api/question/finish/choice",
				request, new ResponseHandler2<BaseResponse>() {
					// Inside this handler, request names the failed okhttp Request parameter,
					// which shadows the QuestionFinishChoiceRequest built above. The listener
					// receives the okhttp object, not the model.
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					
		}, BaseResponse.class);
	}
	
	/**
	 * 获得最新一次考试信息
	 * @param context
	 * @param listener
	 */
	public void getLastTestInfo(final Context context, final ResponseListener<TestInfoResponse> listener) {
		// The body holds only the token; no test identifier is passed by the caller.
		JsonParams params = newTokenParams();
		// token
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo",
				params,
				new ResponseHandler2<TestInfoResponse>() {
					@Override
					public void onSuccess(TestInfoResponse response) {
						super.onSuccess(response);
						// kept for the discovery tab's score band
						SharedStore.putObject(context, UserInfoManager.KEY, response.data);
						// The listener runs after the SharedStore write, so code in it that reads
						// UserInfoManager.KEY sees this response's data rather than the previous
						// value.
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// Only error code "1" has its message replaced, with one of two fixed
						// texts chosen by UserInfo's login state. Every other code keeps the
						// server's message.
						if ("1".equals(errorCode)) {
							if (!UserInfo.getInstance().isLoggedIn()) {
								// When UserInfo reports no login, the first fixed text replaces
								// the server message.
								message = "\u60a8\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u8003\u53f7";
							} else {
								// When UserInfo reports a login, the second fixed text is used
								// instead.
								message = "\u6b63\u5728\u9605\u5377\u4e2d\uff0c\u8bf7\u7a0d\u5019";
							}
						}
						// The listener gets the original error code with the possibly rewritten
						// message, so it can still branch on "1" while showing the replaced text.
						listener.onFailed(request, errorCode, message);
					}
		}, TestInfoResponse.class);
	}

	// 课程主题

	/**
	 * 获取推荐课程
	 * @param context
	 * @param topicListRequest
	 * @param listener
	 */
	public void getRecommendedTopics(final Context context,TopicListRequest topicListRequest, final ResponseListener<TopicRecommnedResponse> listener) {
		// Posts the caller's TopicListRequest as the body without adding anything. Any token,
		// paging or filter fields must already be set on that object before this call.
		HttpHelper.postObject(context, true, ApiUrls.getAppUrl() + "api/topic/recommend",
				topicListRequest,
				new ResponseHandler2<TopicRecommnedResponse>() {
					@Override
					public void onSuccess(TopicRecommnedResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, TopicRecommnedResponse.class);
	}
	
	
	/**
	 * Sends the file through HttpHelper.uploadImage with the token params alongside it. The parsed
	 * UploadFileResponse is passed to the listener as is, and no success field is checked here.
	 */
	public void uploadFile(final Context context, File file,
			final ResponseListener<UploadFileResponse> listener) {
		JsonParams params = newTokenParams();
		// The flag is false for the upload, unlike most token calls in this class, which pass
		// true.
		HttpHelper.uploadImage(context, false,
				ApiUrls.getAppUrl() + "api/common/upload", params,
				file, new ResponseHandler2<UploadFileResponse>() {
					@Override
					public void onSuccess(UploadFileResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
		}, UploadFileResponse.class);
	}
	
	/**
	 * Reports a mistake as finished. Example: planMistakeId 0 sends only paperId and childId.
	 * planMistakeId 7 with studyMinute 15 also sends planMistakeId 7 and studyMinute 15. No token
	 * is added.
	 */
	public void finishMistake(final Context context, String paperId, int childId, int planMistakeId,
					int studyMinute, final ResponseListener<GraspMistakeResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("paperId", paperId);
		params.put("childId", childId);
		// A zero planMistakeId also drops studyMinute, because both keys are put only inside this
		// branch. Study time therefore goes out only together with a plan item id.
		if(planMistakeId != 0) {
			params.put("planMistakeId", planMistakeId);
			params.put("studyMinute", studyMinute);
		}
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/mistake/finish",
				params,
				new ResponseHandler2<GraspMistakeResponse>() {
					@Override
					public void onSuccess(GraspMistakeResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, GraspMistakeResponse.class);
	}
	
	/**
	 * Lists replies to an article comment with the token. commentId is a String here, while the
	 * article comment methods take an int articleId.
	 */
	public void getCommentReplies(final Context context, String commentId, int pageNumber, int pageSize,
					final ResponseListener<ReplyCommentResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("commentId", commentId);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/article/comment/replyList",
				params,
				new ResponseHandler2<ReplyCommentResponse>() {
					@Override
					public void onSuccess(ReplyCommentResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ReplyCommentResponse.class);
	}
	
	/**
	 * Builds a filter in which an empty name or a zero id leaves its key out. Example: name "",
	 * provinceId 3, majorId 0, specialAttributeId 0 sends provinceId 3 and paging, plus
	 * collegeNature unless it equals one of two fixed strings.
	 */
	public void getCollegeList(final Context context, String collegeName, int provinceId,
				   int majorId, String collegeNature, int specialAttributeId,
				   int pageNumber, int pageSize, final ResponseListener<CollegeListResponse> listener) {
		JsonParams params = new JsonParams();
		// TextUtils.isEmpty treats null and "" the same, so either one leaves the name out of the
		// body.
		if(!TextUtils.isEmpty(collegeName)) {
			params.put("collegeName", collegeName);
		}
		if(provinceId != 0) {
			params.put("provinceId", provinceId);
		}
		if(majorId != 0) {
			params.put("majorId", majorId);
		}
		if(specialAttributeId != 0) {
			params.put("specialAttributeId", specialAttributeId);
		}
		// collegeNature is sent unless it equals one of the two fixed strings. A null value fails
		// both equals checks and so reaches put.
		if(!"\u7c7b\u522b".equals(collegeNature) && !"\u5168\u90e8".equals(collegeNature)) {
			params.put("collegeNature", collegeNature);
		}
		// Paging keys are put on every call, even when no filter key was added.
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		// The flag is false. The other College lookups pass false too, except
		// getCollegeSeniorList, which passes true.
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/list",
				params,
				new ResponseHandler2<CollegeListResponse>() {
					@Override
					public void onSuccess(CollegeListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeListResponse.class);
	}
	
	/**
	 * Sends a question to one senior, identified by seniorUserId, with no token key. The
	 * PublishAskResponse goes to the listener unchanged.
	 */
	public void askQuestion(final Context context, String question, int seniorUserId,
				final ResponseListener<PublishAskResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("question", question);
		params.put("seniorUserId", seniorUserId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/question",
				params,
				new ResponseHandler2<PublishAskResponse>() {
					@Override
					public void onSuccess(PublishAskResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, PublishAskResponse.class);
	}
	
	/**
	 * Fetches the token user's messages of the given type from the MessageV2 path. deleteMessage
	 * sends the same type key plus an id to a Message path.
	 */
	public void getPersonalMessages(final Context context, String type,
					 final ResponseListener<PersonalMsgResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("type", type);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/MessageV2/getMessageList",
				params,
				new ResponseHandler2<PersonalMsgResponse>() {
					@Override
					public void onSuccess(PersonalMsgResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, PersonalMsgResponse.class);
	}
	
	/**
	 * Sends regionId, nickName and sex with the token on every call. Unlike getCollegeList, no
	 * field is ever left out, so an unchanged field is sent with the value the caller passes.
	 */
	public void updateBasicMemberInfo(final Context context, String regionId, String nickName,
					 int sex, final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("regionId", regionId);
		params.put("nickName", nickName);
		params.put("sex", sex);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/Member/updBasicMemberInfo",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
				}, BaseResponse.class);
	}
	
	/**
	 * Generic action on a comment. url is a relative path appended directly to
	 * ApiUrls.getAppUrl(), so it takes the same form as the fixed paths here, such as "api/...",
	 * with no host. The body carries only the token and commentId.
	 */
	public void postCommentAction(final Context context, String commentId, String url,
					 final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		// token, commentId
		params.put("commentId", commentId);
		// No login redirect here: a not-logged-in failure reaches the listener like any other
		// code.
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + url,
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
				}, BaseResponse.class);
	}
	
	/**
	 * Sends commentId, replyToId and content with the token to the dynamic reply path. This is the
	 * same request and failure handling as replyCommentToUrl called with that path, including the
	 * login redirect on UNLOGIN_CODE.
	 */
	public void replyDynamicComment(final Context context, String commentId, String replyToId,
					 String content, final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		// token, commentId, String replyToId, content
		params.put("commentId", commentId);
		params.put("replyToId", replyToId);
		params.put("content", content);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/comment/reply",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// When the not-logged-in code is hit the listener is skipped, so any state
						// the caller set before the request is not reset by a callback on this
						// path.
						if(ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
							LoginAndRegisterActivity.start(context);
							((Activity)context).finish();
						} else {
							listener.onFailed(request, errorCode, message);
						}
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Same body and login handling as replyDynamicComment, but the caller supplies the relative
	 * path, which is concatenated directly onto ApiUrls.getAppUrl(). One method can therefore post
	 * replies to different endpoints.
	 */
	public void replyCommentToUrl(final Context context, String commentId, String replyToId,
					 String content, String url, final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		// token, commentId, String replyToId, content
		params.put("commentId", commentId);
		params.put("replyToId", replyToId);
		params.put("content", content);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + url,
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						if(ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
							LoginAndRegisterActivity.start(context);
							((Activity)context).finish();
						} else {
							listener.onFailed(request, errorCode, message);
						}
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Posts a bind request with no token. type is always sent, and each of the five other strings
	 * is added only when non-empty. Example: type, phoneNumber and identifyingCode with the three
	 * openids null sends exactly three keys.
	 */
	public void bindAccount(final Context context, String type,
			String phoneNumber, String identifyingCode,
			String wxOpenid, String qqOpenid, String weiboOpenid,
		    final ResponseListener<BingAccountNumberResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("type", type);
		// TextUtils.isEmpty covers both null and "", so callers can pass either one for a field
		// they leave out.
		if(!TextUtils.isEmpty(phoneNumber)) {
			params.put("phoneNumber", phoneNumber);
		}
		if(!TextUtils.isEmpty(identifyingCode)) {
			params.put("identifyingCode", identifyingCode);
		}
		if(!TextUtils.isEmpty(wxOpenid)) {
			params.put("wxOpenid", wxOpenid);
		}
		if(!TextUtils.isEmpty(qqOpenid)) {
			params.put("qqOpenid", qqOpenid);
		}
		if(!TextUtils.isEmpty(weiboOpenid)) {
			params.put("weiboOpenid", weiboOpenid);
		}
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/Mypage/bind",
				params,
				new ResponseHandler2<BingAccountNumberResponse>() {
					@Override
					public void onSuccess(BingAccountNumberResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, BingAccountNumberResponse.class);
	}
	
	/**
	 * number and subjectId are Strings sent as given, with no empty check. complete is put on
	 * every call, so no request from here leaves that key out.
	 */
	public void getMistakeList(final Context context, String number, String subjectId,
				boolean complete, final ResponseListener<MistakeListResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("number", number);
		params.put("subjectId", subjectId);
		params.put("complete", complete);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/Mistake/list",
				params,
				new ResponseHandler2<MistakeListResponse>() {
					@Override
					public void onSuccess(MistakeListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, MistakeListResponse.class);
	}
	
	/**
	 * Posts the content and picture list through a PublishRequest model with postObject. Nothing
	 * here adds a token; the model's fields form the body.
	 */
	public void publishDynamic(final Context context, String content, List<String> pictures,
					final ResponseListener<BaseResponse> listener) {
		PublishRequest request = new PublishRequest();
		request.content = content;
		request.pictures = pictures;
		HttpHelper.postObject(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/publish",
				request,
				new ResponseHandler2<BaseResponse>() {
					// Here request is the okhttp Request of the failed call, shadowing the
					// PublishRequest above, and that is what the listener receives.
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Lists comments on an answer with answerId as an int and pageNumber paging. No token key is
	 * added, unlike getArticleComments and getDynamicComments, which add one.
	 */
	public void getAnswerComments(final Context context, int answerId, int pageNumber, int pageSize,
								  final ResponseListener<AnswerCommentResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("answerId", answerId);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/commentList",
				params,
				new ResponseHandler2<AnswerCommentResponse>() {
					@Override
					public void onSuccess(AnswerCommentResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, AnswerCommentResponse.class);
	}
	
	/**
	 * Reports a finished plan course. planCourseId and studyMinute are both put on every call,
	 * even when zero, and no token is added.
	 */
	public void finishCourse(final Context context, int planCourseId, int studyMinute,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("planCourseId", planCourseId);
		params.put("studyMinute", studyMinute);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/course/finish",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Fetches the seniors of a college with the token. This is the only College lookup in this
	 * class that passes true as the HttpHelper flag.
	 */
	public void getCollegeSeniorList(final Context context, int collegeId,
					 final ResponseListener<SeniorResponse> listener) {
		JsonParams params = newTokenParams();
		// token, collegeId
		params.put("collegeId", "" + collegeId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/College/getSeniorList",
				params,
				new ResponseHandler2<SeniorResponse>() {
					@Override
					public void onSuccess(SeniorResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, SeniorResponse.class);
	}
	
	/**
	 * Adds a comment to an answer without a token key. Its handler still redirects to login on
	 * UNLOGIN_CODE and skips the listener in that case, as the article and dynamic comment methods
	 * do.
	 */
	public void addAnswerComment(final Context context, int answerId, String content,
					final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("answerId", answerId);
		params.put("content", content);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/comment/add",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// Before the branch, super.onFailure has already run; only the listener
						// call depends on the code.
						if(ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
							LoginAndRegisterActivity.start(context);
							((Activity)context).finish();
						} else {
							listener.onFailed(request, errorCode, message);
						}
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Counterpart of finishChoiceQuestion for non-choice items. A scores list replaces answers,
	 * and it posts to the notchoice path with the same planQuestionId, childIds and studyMinute
	 * fields and no token.
	 */
	public void finishNonChoiceQuestion(final Context context, int planQuestionId, ArrayList<String> scores,
			int studyMinute, ArrayList<Integer> childIds, final ResponseListener<BaseResponse> listener) {
		QuestionFinishNotChoiceRequest request = new QuestionFinishNotChoiceRequest();
		request.scores = scores;
		request.planQuestionId = planQuestionId;
		request.childIds = childIds;
		request.studyMinute = studyMinute;
		HttpHelper.postObject(context, false,
				ApiUrls.getAppUrl() + "api/question/finish/notchoice",
				request,
				new ResponseHandler2<BaseResponse>() {
					// The request parameter here is the okhttp Request, shadowing the
					// QuestionFinishNotChoiceRequest model built above.
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Sends an empty parameter map with flag false. context is not final because no inner callback
	 * refers to it.
	 */
	public void createStudyPlan(Context context, final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/studyplan/create",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * All four filters are put on every call, so a zero batchId or collegeId goes out as 0 instead
	 * of being dropped as in getCollegeList. year is a String sent as given.
	 */
	public void getMajorEnrollList(final Context context, String year, int disciplineTypeId,
					 int batchId, int collegeId,
					 final ResponseListener<CollegeMajorEnrollListResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("year", year);
		params.put("disciplineTypeId", disciplineTypeId);
		params.put("batchId", batchId);
		params.put("collegeId", collegeId);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/major/enroll/list",
				params,
				new ResponseHandler2<CollegeMajorEnrollListResponse>() {
					@Override
					public void onSuccess(CollegeMajorEnrollListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
		}, CollegeMajorEnrollListResponse.class);
	}
	
	/**
	 * Lists comments on a dynamic post with the token and pageNumber paging. dynamicId is a
	 * String, unlike the int ids of the article and answer comment lists.
	 */
	public void getDynamicComments(final Context context, String dynamicId, int pageNumber, int pageSize,
					 final ResponseListener<DynamicCommentResponse> listener) {
		JsonParams params = newTokenParams();
		// token, dynamicId, pageNumber, pageSize
		params.put("dynamicId", dynamicId);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/commentList",
				params,
				new ResponseHandler2<DynamicCommentResponse>() {
					@Override
					public void onSuccess(DynamicCommentResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, DynamicCommentResponse.class);
	}
	
	/**
	 * Replaces an answer's text by id. The body has only answer and id, with no token, and the
	 * listener receives a plain BaseResponse.
	 */
	public void modifyAnswer(final Context context, String answer, int id,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("answer", answer);
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/modify",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Fetches a live session's details with the token from the detailByUrl path. enterLive sends
	 * the same token and liveId keys to a different path.
	 */
	public void getLiveDetail(final Context context, String liveId,
					final ResponseListener<LiveDetailResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("liveId", liveId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/live/detailByUrl",
				params,
				new ResponseHandler2<LiveDetailResponse>() {
					@Override
					public void onSuccess(LiveDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, LiveDetailResponse.class);
	}
	
	/**
	 * Like postCommentAction but keyed by replyId. url is again a relative path appended directly
	 * to the base URL, and failures of every code go to the listener.
	 */
	public void postReplyAction(final Context context, String replyId, String url,
					 final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		// token, replyId
		params.put("replyId", replyId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + url,
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
				}, BaseResponse.class);
	}
	
	/**
	 * Sends province, division and score segment as ints, put on every call even when zero, with
	 * no token.
	 */
	public void getCollegeHotspots(final Context context, int localProvinceId,
					 int division, int socreSegment,
					 final ResponseListener<CollegeHotspotResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("localProvinceId", localProvinceId);
		params.put("division", division);
		// The key "socreSegment" is sent exactly as written here. Changing the string changes the
		// body the server receives.
		params.put("socreSegment", socreSegment);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/hotspot/byregion",
				params,
				new ResponseHandler2<CollegeHotspotResponse>() {
					@Override
					public void onSuccess(CollegeHotspotResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeHotspotResponse.class);
	}
	
	/**
	 * Fetches one topic by its int id, with no token and flag true.
	 */
	public void getTopicDetail(final Context context, int topicId,
			final ResponseListener<TopicDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("topicId", topicId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/topic/detail",
				params,
				new ResponseHandler2<TopicDetailResponse>() {
					@Override
					public void onSuccess(TopicDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, TopicDetailResponse.class);
	}
	
	/**
	 * day is a String passed through in whatever format the caller uses; nothing here parses or
	 * checks it. planId is put as an int.
	 */
	public void getStudyPlanDetail(final Context context, int planId, String day,
			final ResponseListener<StudyPlanDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("day", day);
		params.put("planId", planId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/studyplan/detail",
				params,
				new ResponseHandler2<StudyPlanDetailResponse>() {
					@Override
					public void onSuccess(StudyPlanDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, StudyPlanDetailResponse.class);
	}
	
	/**
	 * Sends an empty body. It differs from getFilteredArticleList with excellent true in path,
	 * response type, flag and the absence of token and paging.
	 */
	public void getExcellentArticles(final Context context,
			final ResponseListener<ArticleExcellentlistResponse> listener) {
		JsonParams params = new JsonParams();
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/article/excellentlist",
				params,
				new ResponseHandler2<ArticleExcellentlistResponse>() {
					@Override
					public void onSuccess(ArticleExcellentlistResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ArticleExcellentlistResponse.class);
	}
	
	/**
	 * Lists replies to a dynamic comment with the token and pageNumber paging. It mirrors
	 * getCommentReplies but posts to the dynamic path and parses a different response type.
	 */
	public void getDynamicCommentReplies(final Context context, String commentId, int pageNumber, int pageSize,
					 final ResponseListener<ReplyDynamicCommentResponse> listener) {
		JsonParams params = newTokenParams();
		// token, commentId, pageNumber, pageSize
		params.put("commentId", commentId);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/comment/replyList",
				params,
				new ResponseHandler2<ReplyDynamicCommentResponse>() {
					@Override
					public void onSuccess(ReplyDynamicCommentResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ReplyDynamicCommentResponse.class);
	}
	
	/**
	 * Checks a promotion code against an int productId with no token and flag false. The
	 * PromotionCodeResponse is passed through without inspection.
	 */
	public void checkPromotionCode(final Context context, String code, int productId,
			final ResponseListener<PromotionCodeResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("code", code);
		params.put("productId", productId);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/order/promotionCode/info",
				params,
				new ResponseHandler2<PromotionCodeResponse>() {
					@Override
					public void onSuccess(PromotionCodeResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, PromotionCodeResponse.class);
	}
	
	/**
	 * Posts the token and liveId to the enter path. The listener gets only a BaseResponse, and a
	 * not-logged-in failure is forwarded rather than redirected.
	 */
	public void enterLive(final Context context, String liveId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("liveId", liveId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/live/enter",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Deletes one message of the given type by its String id, with the token, from the Message
	 * path rather than the MessageV2 path used for listing.
	 */
	public void deleteMessage(final Context context, String type, String id,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("type", type);
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/Message/delMessage",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Pages through the test questions of one subject using pageNumber naming, with no token and
	 * flag true.
	 */
	public void getQuestionReviewList(final Context context, int subjectId, int pageNumber, int pageSize,
					 final ResponseListener<QuestionReviewListResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("subjectId", subjectId);// 科目id
		params.put("pageNumber", pageNumber);// 页码
		params.put("pageSize", pageSize);// 每页数量
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/test/question/list",
				params,
				new ResponseHandler2<QuestionReviewListResponse>() {
					@Override
					public void onSuccess(QuestionReviewListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, QuestionReviewListResponse.class);
	}
	
	/**
	 * Fetches one answer's detail by int id, with no token key.
	 */
	public void getSeniorAnswerDetail(final Context context, int id,
		    final ResponseListener<SeniorAnswerDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/detail",
				params,
				new ResponseHandler2<SeniorAnswerDetailResponse>() {
					@Override
					public void onSuccess(SeniorAnswerDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, SeniorAnswerDetailResponse.class);
	}
	
	/**
	 * Sends an empty body with flag false, so the recommendation depends only on what the server
	 * derives without client parameters.
	 */
	public void getRecommendedColleges(final Context context,
			final ResponseListener<RecommendedCollegeResponse> listener) {
		JsonParams params = new JsonParams();
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/list/recommended",
				params,
				new ResponseHandler2<RecommendedCollegeResponse>() {
					@Override
					public void onSuccess(RecommendedCollegeResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, RecommendedCollegeResponse.class);
	}
	
	/**
	 * Lists replies to an answer comment with no token key, while the article and dynamic reply
	 * lists add one.
	 */
	public void getAnswerCommentReplies(final Context context, String commentId, int pageNumber, int pageSize,
					 final ResponseListener<ReplyAnswerCommentResponse> listener) {
		JsonParams params = new JsonParams();
		// commentId, pageNumber, pageSize
		params.put("commentId", commentId);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/comment/replyList",
				params,
				new ResponseHandler2<ReplyAnswerCommentResponse>() {
					@Override
					public void onSuccess(ReplyAnswerCommentResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ReplyAnswerCommentResponse.class);
	}

	/**
	 * Fetches one dynamic post by its String id with the token.
	 */
	public void getDynamicDetail(final Context context, String dynamicId,
								 final ResponseListener<DynamicDetailResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("dynamicId", dynamicId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/detail",
				params,
				new ResponseHandler2<DynamicDetailResponse>() {
					@Override
					public void onSuccess(DynamicDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, DynamicDetailResponse.class);
	}

	/**
	 * Adds a comment to a dynamic post with the token. On UNLOGIN_CODE the user is sent to login
	 * and the calling Activity is finished instead of the listener being notified.
	 */
	public void addDynamicComment(final Context context, String dynamicId,
								  String content, final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("dynamicId", dynamicId);
		params.put("content", content);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/comment/add",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						// Only UNLOGIN_CODE is intercepted; the rest is forwarded as reported.
						if(ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
							LoginAndRegisterActivity.start(context);
							((Activity)context).finish();
						} else {
							listener.onFailed(request, errorCode, message);
						}
					}
				}, BaseResponse.class);
	}
	
	/**
	 * Deletes an answer by id with no token. deleteUnansweredQuestion sends the same id key to the
	 * unanswer path, so the caller chooses the method by the item's state.
	 */
	public void deleteAnswer(final Context context, int id,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/delete",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * The body holds only the token, and the listener receives the subject list unchanged.
	 */
	public void getTestSubjects(final Context context,
			final ResponseListener<TestBackSubjectResponse> listener) {
		JsonParams params = newTokenParams();
		// token
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/test/subject/list",
				params,
				new ResponseHandler2<TestBackSubjectResponse>() {
					@Override
					public void onSuccess(TestBackSubjectResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, TestBackSubjectResponse.class);
	}
	
	/**
	 * Name-only variant of getCollegeList on the same path and response type. Here collegeName is
	 * put even when empty or null, whereas getCollegeList leaves it out in both cases.
	 */
	public void searchColleges(final Context context, String collegeName,
					int pageNumber, int pageSize,
					final ResponseListener<CollegeListResponse> listener) {
		JsonParams params = new JsonParams();
		// No nature, province or attribute keys are sent, so only the name and paging narrow the
		// result.
		params.put("collegeName", collegeName);
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/list",
				params,
				new ResponseHandler2<CollegeListResponse>() {
					@Override
					public void onSuccess(CollegeListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
		}, CollegeListResponse.class);
	}

	/**
	 * Likes a dynamic post with the token. Unlike likeArticle, a not-logged-in failure goes to the
	 * listener instead of opening the login screen.
	 */
	public void likeDynamic(final Context context, String dynamicId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		params.put("dynamicId", dynamicId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/like",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Deletes a still-unanswered question by id, with no token, from a path separate from
	 * deleteAnswer.
	 */
	public void deleteUnansweredQuestion(final Context context, int id,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/unanswer/delete",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Sends an empty body with flag false and passes the nature list through unchanged.
	 */
	public void getCollegeNatures(final Context context,
			final ResponseListener<CollegeNatureResponse> listener) {
		JsonParams params = new JsonParams();
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/nature/list",
				params,
				new ResponseHandler2<CollegeNatureResponse>() {
					@Override
					public void onSuccess(CollegeNatureResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeNatureResponse.class);
	}
	
	/**
	 * Deletes a dynamic post by its String id with the token. Every failure code, including
	 * not-logged-in, reaches the listener.
	 */
	public void deleteDynamic(final Context context, String dynamicId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		// token, dynamicId
		params.put("dynamicId", dynamicId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/dynamic/delete",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Fetches one order by its int id with no token key and flag true.
	 */
	public void getOrderDetail(final Context context, int id,
		    final ResponseListener<OrderDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/order/orderDetail",
				params,
				new ResponseHandler2<OrderDetailResponse>() {
					@Override
					public void onSuccess(OrderDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, OrderDetailResponse.class);
	}
	
	/**
	 * Sends an empty body with flag false and returns the attribute list unchanged.
	 */
	public void getCollegeSpecialAttributes(final Context context,
			final ResponseListener<CollegeSpecialAttributeResponse> listener) {
		JsonParams params = new JsonParams();
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/specialAttribute/list",
				params,
				new ResponseHandler2<CollegeSpecialAttributeResponse>() {
					@Override
					public void onSuccess(CollegeSpecialAttributeResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeSpecialAttributeResponse.class);
	}
	
	/**
	 * Follows a user by String id with no token. unfollowFriend instead sends friendUserId with a
	 * token, so the two calls use different keys for the user.
	 */
	public void followFriend(final Context context, String id,
			final ResponseListener<AttentionFriendResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/friend/save",
				params,
				new ResponseHandler2<AttentionFriendResponse>() {
					@Override
					public void onSuccess(AttentionFriendResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, AttentionFriendResponse.class);
	}
	
	/**
	 * Fetches a product by int id with no token and flag false.
	 */
	public void getProductDetail(final Context context, int id,
					 final ResponseListener<ProductDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/product/detail",
				params,
				new ResponseHandler2<ProductDetailResponse>() {
					@Override
					public void onSuccess(ProductDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, ProductDetailResponse.class);
	}
	
	/**
	 * Unfollows by friendUserId with the token, posting to a different path and key from
	 * followFriend.
	 */
	public void unfollowFriend(final Context context, String friendUserId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = newTokenParams();
		// token, friendUserId
		params.put("friendUserId", friendUserId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/friend/unfollow",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Fetches a study-plan question by planQuestionId with flag false. getTestQuestionDetail
	 * parses the same QuestionDetailResponse type from the test path, keyed by questionId.
	 */
	public void getQuestionDetail(final Context context, int planQuestionId,
					 final ResponseListener<QuestionDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("planQuestionId", planQuestionId);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/question/detail",
				params,
				new ResponseHandler2<QuestionDetailResponse>() {
					@Override
					public void onSuccess(QuestionDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, QuestionDetailResponse.class);
	}
	
	/**
	 * Likes an answer with answerId as a String, while getAnswerComments and addAnswerComment take
	 * it as an int. No token is added and no login redirect is applied.
	 */
	public void likeAnswer(final Context context, String answerId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("answerId", answerId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/user/answer/like",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Fetches statistics for one plan by int planId with no token and flag false.
	 */
	public void getStudyPlanStat(final Context context, int planId,
			final ResponseListener<StudyplanStatResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("planId", planId);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/studyplan/stat",
				params,
				new ResponseHandler2<StudyplanStatResponse>() {
					@Override
					public void onSuccess(StudyplanStatResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, StudyplanStatResponse.class);
	}
	
	/**
	 * Lists mistake subjects for a String number, the same type getMistakeList takes for its
	 * number key.
	 */
	public void getMistakeSubjects(final Context context, String number,
			final ResponseListener<MistakeSubjectListResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("number", number);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/Mistake/subject/list",
				params,
				new ResponseHandler2<MistakeSubjectListResponse>() {
					@Override
					public void onSuccess(MistakeSubjectListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, MistakeSubjectListResponse.class);
	}
	
	/**
	 * Removes a plan by int planId with no token and flag false. The listener gets only a
	 * BaseResponse.
	 */
	public void removeStudyPlan(final Context context, int planId,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("planId", planId);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/studyplan/remove",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Lists orders, optionally filtered by status, with no token.
	 */
	public void getOrderList(final Context context, String orderStatusCode,
			final ResponseListener<OrderResponse> listener) {
		JsonParams params = new JsonParams();
		// Only a null status leaves the key out. An empty string is still put and sent as "".
		if(orderStatusCode != null) {
			params.put("orderStatusCode", orderStatusCode);
		}
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/order/orderList",
				params,
				new ResponseHandler2<OrderResponse>() {
					@Override
					public void onSuccess(OrderResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, OrderResponse.class);
	}
	
	/**
	 * Fetches per-question-type scores for one subject by int subjectId, with no token.
	 */
	public void getTestReviewScores(final Context context, int subjectId,
			final ResponseListener<TestReviewScoresResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("subjectId", subjectId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/test/subject/questiontype/score",
				params,
				new ResponseHandler2<TestReviewScoresResponse>() {
					@Override
					public void onSuccess(TestReviewScoresResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, TestReviewScoresResponse.class);
	}
	
	/**
	 * Cancels an order by its String number, with no token and flag true.
	 */
	public void cancelOrder(final Context context, String orderNo,
			final ResponseListener<BaseResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("orderNo", orderNo);
		// cancelFlag is put as 1 on every call; the caller chooses only orderNo.
		params.put("cancelFlag", 1);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/order/cancelOrder",
				params,
				new ResponseHandler2<BaseResponse>() {
					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}

					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}
		}, BaseResponse.class);
	}
	
	/**
	 * Lists answer cards for one subject by int subjectId, with no token.
	 */
	public void getAnswerCards(final Context context, int subjectId,
			final ResponseListener<AnswerCardResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("subjectId", subjectId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/test/subject/anscard/list",
				params,
				new ResponseHandler2<AnswerCardResponse>() {
					@Override
					public void onSuccess(AnswerCardResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, AnswerCardResponse.class);
	}
	
	/**
	 * Lists chapters of a course whose id is passed as a String, with no token and flag false.
	 */
	public void getCourseChapters(final Context context, String courseId,
			final ResponseListener<CourseChapterListResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("courseId", courseId);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/course/chapter/list",
				params,
				new ResponseHandler2<CourseChapterListResponse>() {
					@Override
					public void onSuccess(CourseChapterListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CourseChapterListResponse.class);
	}
	
	/**
	 * Fetches a test question by int questionId with flag true, parsing into the same
	 * QuestionDetailResponse as getQuestionDetail.
	 */
	public void getTestQuestionDetail(final Context context, int questionId,
			final ResponseListener<QuestionDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("questionId", questionId);
		HttpHelper.postJsonParams(context, true,
				ApiUrls.getAppUrl() + "api/test/question/detail",
				params,
				new ResponseHandler2<QuestionDetailResponse>() {
					@Override
					public void onSuccess(QuestionDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, QuestionDetailResponse.class);
	}
	
	/**
	 * Fetches a college's detail by int id with flag false. The enroll and employment lookups
	 * below send this same single id key.
	 */
	public void getCollegeDetail(final Context context, int id,
			final ResponseListener<CollegeDetailResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/detail",
				params,
				new ResponseHandler2<CollegeDetailResponse>() {
					@Override
					public void onSuccess(CollegeDetailResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeDetailResponse.class);
	}
	
	/**
	 * Lists a college's enrolment records by the same id key as getCollegeDetail.
	 * getMajorEnrollList narrows results by year, discipline and batch instead.
	 */
	public void getCollegeEnrollList(final Context context, int id,
			final ResponseListener<CollegeEnrollListResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/enroll/list",
				params,
				new ResponseHandler2<CollegeEnrollListResponse>() {
					@Override
					public void onSuccess(CollegeEnrollListResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeEnrollListResponse.class);
	}
	
	/**
	 * Fetches a college's employment information by the same single id key, with no token and flag
	 * false.
	 */
	public void getCollegeEmploymentInfo(final Context context, int id,
			final ResponseListener<CollegeEmploymentInfoResponse> listener) {
		JsonParams params = new JsonParams();
		params.put("id", id);
		HttpHelper.postJsonParams(context, false,
				ApiUrls.getAppUrl() + "api/College/employment/info",
				params,
				new ResponseHandler2<CollegeEmploymentInfoResponse>() {
					@Override
					public void onSuccess(CollegeEmploymentInfoResponse response) {
						super.onSuccess(response);
						listener.onSuccess(response);
					}

					@Override
					public void onFailure(Request request, String errorCode, String message) {
						super.onFailure(request, errorCode, message);
						listener.onFailed(request, errorCode, message);
					}
				}, CollegeEmploymentInfoResponse.class);
	}
	
}
