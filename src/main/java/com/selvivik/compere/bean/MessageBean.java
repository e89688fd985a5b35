/*
 * Wraps the outcome of one network request: a caller creates it with a tag, passes the raw
 * response text to one of the check methods, then reads status, messages and payload through the
 * getters. The check methods return a success flag and also record status and the parsed fields.
 * Fields are only overwritten, never cleared, so reusing one instance keeps values from earlier
 * responses.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.selvivik.compere.util.DebugLogger;
import com.selvivik.compere.util.Md5Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据返回实体类
 */
@NBSInstrumented
public class MessageBean {
	// Request Tag
	private String tag;
	// 请求状态
	private RequestStatus status;
	private Object arg;// 传递的参数
	private Object obj;// 返回的数据
	private String errorMsg;// 错误信息
	/**
	 * Stays -1 when no response has supplied a numeric err_no.
	 */
	private int errorNo = -1;// 错误代号
	private String info;// 成功信息
	private String isDefaultData;// 是否是默认数据
	private String showErrorMsg;// 错误信息
	
	private String errorCode;//失败时的错误代码
	private String data; //成功时返回的data字符串

	public enum RequestStatus {
		REQUEST_OK, REQUEST_FAILD, REQUEST_ERROR
	} 

	/**
	 * 返回的数据实体
	 * 
	 * @param tag
	 */
	public MessageBean(String tag) {
		super();
		this.tag = tag;
		// Status starts as REQUEST_FAILD, so an instance that is never checked, or whose check
		// returns before setting status, reports failure.
		this.status = RequestStatus.REQUEST_FAILD;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public RequestStatus getStatus() {
		return this.status;
	}

	public void setStatus(RequestStatus status) {
		this.status = status;
	}

	public Object getArg() {
		return this.arg;
	}

	public void setArg(Object arg) {
		this.arg = arg;
	}

	public Object getObj() {
		return this.obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getErrorNo() {
		return errorNo;
	}

	public void setErrorNo(int errorNo) {
		this.errorNo = errorNo;
	}

	public String getInfo() {
		return this.info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIsDefaultData() {
		return isDefaultData;
	}

	public void setIsDefaultData(String isDefaultData) {
		this.isDefaultData = isDefaultData;
	}

	public String getShowErrorMsg() {
		return showErrorMsg;
	}

	public void setShowErrorMsg(String showErrorMsg) {
		this.showErrorMsg = showErrorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Deprecated
	public boolean checkResponseCode(String json) {
		boolean b = true;
		if (TextUtils.isEmpty(json)) {
			setStatus(RequestStatus.REQUEST_FAILD);
			b = false;
		} else if (json.contains("err_msg")) {
			setStatus(RequestStatus.REQUEST_FAILD);
			getErrorMsgFromJson(json);
			b = false;
		} else {
			handleResponse(json);
			b = true;
		}
		return b;
	}
	
	/**
	 * The code test is a plain substring match, so {"barcode":"1","err_msg":"e"} still gets
	 * parsed: optString gives an empty code, there is no code key but err_msg exists, so it fails
	 * with errorMsg e. {"code":1} also fails, because optString turns the number into "1".
	 */
	public boolean checkResponseErrCode(String json) {
		boolean b = true;
		if (TextUtils.isEmpty(json)) {
			setStatus(RequestStatus.REQUEST_FAILD);
			b = false;
		} else if (json.contains("code")) {
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
				if ("1".equals(jsonObject.optString("code")) || (!jsonObject.has("code") && jsonObject.has("err_msg"))) {
					setStatus(RequestStatus.REQUEST_FAILD);
					getErrorMsgFromJson(json);
					b = false;
				} else {
					handleResponse(json);
					b = true;
				}
			} catch (JSONException e) {
				// Text that mentions code but is not valid JSON returns false and leaves status as
				// it was.
				b = false;
			}
		} else if (json.contains("err_msg")) {
			setStatus(RequestStatus.REQUEST_FAILD);
			getErrorMsgFromJson(json);
			b = false;
		} else {
			handleResponse(json);
			b = true;
		}
		return b;
	}
	
	/**
	 * Parse errors are swallowed; a non-numeric err_no throws after err_msg was already stored, so
	 * errorNo keeps its old value.
	 */
	private void getErrorMsgFromJson(String json) {
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
			if (jsonObject.has("err_msg")) {
				setErrorMsg(jsonObject.getString("err_msg"));
			}
			if (jsonObject.has("err_no")) {
				setErrorNo(jsonObject.getInt("err_no"));
			}
			
		} catch (JSONException e) {
		}
	}

	/**
	 * A missing info becomes an empty string rather than null; status becomes REQUEST_OK only
	 * after parsing succeeds.
	 */
	private void handleResponse(String json) {
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
			if (jsonObject.has("info")) {
				setInfo(jsonObject.getString("info"));
			} else {
				setInfo("");
			}
			setStatus(RequestStatus.REQUEST_OK);
		} catch (JSONException e) {
			setStatus(RequestStatus.REQUEST_FAILD);
			DebugLogger.debug("BaseEntity", e.getMessage());
		}
	}
	
	
	/**
	 * When unEncryptStr is non-empty it must equal md5 of pu_id, client_id, pr_id and the json,
	 * concatenated in that order; an empty unEncryptStr skips the check.
	 */
	public boolean checkResponseCode(String json, String unEncryptStr) {
		
		if (!TextUtils.isEmpty(unEncryptStr)) {
			StringBuilder sb = new StringBuilder();
			sb.append(OauthBean.pu_id).append(OauthBean.client_id).append(OauthBean.pr_id).append(json);
			DebugLogger.debug("www", "response si=" + unEncryptStr);
			DebugLogger.debug("www", " md5=" + Md5Utils.md5(sb.toString()));
			if (!unEncryptStr.equals(Md5Utils.md5(sb.toString()))) {
				// 签名校验失败
				setStatus(RequestStatus.REQUEST_FAILD);
				return false;
			}
		}
		
		// Only action_status OK returns true; a null json, or a missing or unrecognised
		// action_status, returns false without touching status.
		boolean b = false;
		
		if(json != null) {
			try {
				JSONObject jobj = NBSJSONObjectInstrumentation.init(json);
				
				if(jobj.has("is_default_data")) {
					setIsDefaultData(jobj.getString("is_default_data"));
				}
				
				if(jobj.has("action_status")) {
					String action_status = jobj.getString("action_status");
					if("OK".equals(action_status)) {
						setStatus(RequestStatus.REQUEST_OK);
						if(jobj.has("data")) {
							setData(jobj.getString("data"));
						}
						b = true;
					} else if("FAIL".equals(action_status)) {
						setStatus(RequestStatus.REQUEST_FAILD);
						if(jobj.has("error_code")) {
							setErrorCode(jobj.getString("error_code"));
						}
						if(jobj.has("show_err_msg")) {
							setShowErrorMsg(jobj.getString("show_err_msg"));
							// The display message is copied into errorMsg too, so getErrorMsg
							// gives the same text.
							setErrorMsg(getShowErrorMsg());
						}
					}
					
				}
			} catch (JSONException e) {
				setStatus(RequestStatus.REQUEST_FAILD);
				// Parse failure stores the exception message as the error text.
				setErrorMsg(e.getMessage());
			}
		}
		
		return b;
	}

}
