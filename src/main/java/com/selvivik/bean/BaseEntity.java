/*
 * Base class for parsed server replies: it sorts a raw JSON reply into success or failure, keeps
 * the error code and message or the text of the info key, and carries a parsed result T. Callers
 * first pass the reply to checkResponseCode. A subclass then hands a JSON object string to
 * jsonToEntity, which fills each ServiceField-marked field through its public setter. Subclasses
 * such as BrandEntity override a jsonToList form to build one entity per list element.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.selvivik.util.TypeConverter;
import com.selvivik.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 描述：用于进行http请求的解析后的实体基类，包含服务器返回的错误信息和解析成功后的实体T
 * 
 * @param <T> http请求返回的数据解析后的实体
 */
public abstract class BaseEntity<T> implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * http请求状态的枚举类
     */
    public enum RequestStatus {
        REQUEST_OK, REQUEST_FAILD;
    }

    private int errorNo = -1;// 错误码
    private String errorMsg;// 错误信息
    private String info;// 正常返回的信息，解析成实体T
    /**
     * Null until checkResponseCode runs, so list entries filled only by jsonToEntity keep it null.
     */
    private RequestStatus status;// 网络请求状态
    private T t;// 服务器返回的数据解析后的实体

    /**
     * 方法描述：从返回的json中读取错误信息和错误码
     * 
     * @param jsonString 服务器返回的字符串
     */
    private void getErrorMsgFromJson(String jsonString) {
        // Each key is read only when present, so a reply with err_msg but no err_no leaves errorNo
        // at its default -1.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            if (jsonObject.has("err_msg")) {
                setErrorMsg(jsonObject.getString("err_msg"));
            }
            if (jsonObject.has("err_no")) {
                setErrorNo(jsonObject.getInt("err_no"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(String jsonString) {
        try {
            // A missing info key marks the status failed, yet checkResponseCode still returns
            // true, so callers must read getStatus for this outcome.
            setInfo(NBSJSONObjectInstrumentation.init(jsonString).getString("info"));
            setStatus(RequestStatus.REQUEST_OK);
        } catch (JSONException e) {
            setStatus(RequestStatus.REQUEST_FAILD);
            LogUtils.error("BaseEntity", e.getMessage());
        }
    }

    /**
     * 方法描述：检查服务器返回的内容，设置请求状态
     * 
     * @param jsonString 服务器返回的字符串
     * @return 没有错误信息时返回true
     */
    public boolean checkResponseCode(String jsonString) {
        boolean isSuccess = false;
        if (jsonString == null) {
            setStatus(RequestStatus.REQUEST_FAILD);
        } else if (jsonString.contains("err_msg")) {
            setStatus(RequestStatus.REQUEST_FAILD);
            getErrorMsgFromJson(jsonString);
        } else {
            isSuccess = true;
            handleResponse(jsonString);
        }
        return isSuccess;
    }

    @Override
    public T clone() {
        Object o = null;
        try {
            // Shallow copy of the same runtime class; the unchecked cast to T holds only when a
            // subclass names itself as T, as BrandEntity does.
            o = super.clone();// Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (T) o;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getInfo() {
        return info;
    }

    public RequestStatus getStatus() {
        return status;
    }

    public T getT() {
        return t;
    }

    /**
     * 方法描述：将getString解析出的jsonStr解析成model实体，通过反射获取解析出的数据
     * 
     * @param jsonString 服务器返回的字符串
     */
    public void jsonToEntity(String jsonString) {
        // Empty input and an object with no keys return at once, since names() is null for {}.
        if (StringUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            if (jsonObject.names() == null) {
                return;
            }
            Class<?> cls = getClass();
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(ServiceField.class)) {
                    // get set function name
                    String fieldName = field.getName();
                    StringBuilder setMethodName = new StringBuilder(fieldName);
                    // For example, prodId becomes ProdId and then setProdId; Locale.ROOT keeps the
                    // upper-casing independent of the device language.
                    setMethodName.replace(0, 1, setMethodName.substring(0, 1).toUpperCase(Locale.ROOT));
                    setMethodName.insert(0, "set");

                    ServiceField annotation = field.getAnnotation(ServiceField.class);
                    Class<?> classType = annotation.type();
                    String field_key = annotation.field();
                    // A blank field attribute falls back to the field name as the JSON key.
                    if (StringUtils.isBlank(field_key)) {
                        field_key = fieldName;
                    }
                    // The setter is looked up by the annotation's exact type before the key check,
                    // so a missing public setter throws even when the key is absent. Like any
                    // conversion or setter failure, that ends the whole loop.
                    Method setMethod = cls.getMethod(setMethodName.toString(), classType);
                    // set value
                    if (!jsonObject.has(field_key)) {
                        continue;
                    }
                    // A value whose text is null is skipped, leaving the field at its earlier
                    // value.
                    String value = jsonObject.getString(field_key);
                    if (!("null".equals(value))) {
                        Object result = null;
                        // 通过TypeConverter方法对默认给的string类型转换成其他
                        result = TypeConverter.convert(classType, value);
                        setMethod.invoke(this, result);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：将服务器响应的返回的字符串内容解析成实体List集合
     * 
     * @param jsonStr
     * @return
     */
    public List<T> jsonToList(String jsonStr) {
        return new ArrayList<T>();
    }

    /**
     * 方法描述：将JSON中listName节点下的内容解析成实体List
     * 
     * @param jsonStr
     * @param listName
     * @return
     */
    public List<T> jsonToList(String jsonStr, String listName) {
        return new ArrayList<T>();
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(RequestStatus status) {
        this.status = status;
    }

    public void setT(T t) {
        this.t = t;
    }

}
