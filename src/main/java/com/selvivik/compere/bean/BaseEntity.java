/*
 * Abstract base for server response entities. checkResponseCode sorts the raw response text into a
 * failure, with the error message and code copied from err_msg and err_no, or a success, with the
 * info text stored. jsonToEntity fills a subclass's ServiceField fields through their setters by
 * reflection. The two jsonToList defaults return empty lists for subclasses to override, and clone
 * returns a shallow copy.
 */
package com.selvivik.compere.bean;

import com.selvivik.compere.util.StringUtils;
import com.selvivik.compere.util.TypeConverter;
import com.selvivik.compere.util.DebugLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
 * BaseEntity(返回实体类基类)
 *
 */
@NBSInstrumented
public abstract class BaseEntity<T> implements Serializable,Cloneable {

    /**
     * Shared by every subclass because it is declared on this base.
     */
    private static final long serialVersionUID = 1L;
    // 错误码
    private int errorNo = -1;

    /**
     * Returns -1 until getErrorMsgFromJson finds an err_no key.
     */
    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    /**
     * The status stays null until checkResponseCode runs.
     */
    public enum RequestStatus {
        // 请求成功
        REQUEST_OK,
        // 请求失败
        REQUEST_FAILD;
    }

    /**
     * @Field @status : 状态码
     */
    private RequestStatus status;
    /**
     * @Field @t : 泛型数据内容
     */
    private T t;
    // 接口返回的数据内容
    private String info;
    //异常信息
    private String errorMsg;

    public RequestStatus getStatus() {
        return status;
    }

    public void setStatus(RequestStatus status) {
        this.status = status;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Subclasses need this no-argument constructor; ActiveResultEntity.jsonToList, for example,
     * calls new ActiveResultEntity().
     */
    public BaseEntity() {
        super();
    }


    /**
     * @MethodName @jsonToEntity :
     * @Description : 将json字符串转换成对应的实体类对象
     * @param @param jsonStr
     * @return void
     */
    public void jsonToEntity(String jsonStr) {
        // When StringUtils.isEmpty accepts the text, the method returns without changing any
        // field.
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jb = NBSJSONObjectInstrumentation.init(jsonStr);
                // names() is null for an object with no keys, and then nothing is assigned.
                if (jb.names() != null) {
                    Class<?> c = this.getClass();
                    // Reads only the fields declared on the runtime class itself, so annotated
                    // fields inherited from an intermediate superclass are not filled. Java
                    // returns these fields in no particular order.
                    Field[] allField = c.getDeclaredFields();
                    for (Field field : allField) {
                        if (field.isAnnotationPresent(ServiceField.class)) {
                            // 获取字段名
                            String filedName = field.getName();
                            // 设置set方法名
                            StringBuilder strBuilderMethodName = new StringBuilder(filedName);
                            // The setter name is "set" plus the field name with its first letter
                            // upper-cased under locale-neutral rules, e.g. prodCount gives
                            // setProdCount.
                            strBuilderMethodName.replace(0, 1, strBuilderMethodName.substring(0, 1)
                                    .toUpperCase(Locale.ROOT));
                            // For example, prodCount becomes setProdCount.
                            strBuilderMethodName.insert(0, "set");
                            // 获取注解信息
                            ServiceField sf = field.getAnnotation(ServiceField.class);
                            // 获取赋值类型
                            Class<?> type = sf.type();
                            // 获取实体字段对应服务端字段
                            String serviceField = sf.field();
                            // A blank annotation key falls back to the Java field name as the JSON
                            // key.
                            if (StringUtils.isBlank(serviceField)) {
                                serviceField = filedName;
                            }
                            // 反射赋值set
                            Method me = c.getMethod(strBuilderMethodName.toString(), type);
                            // An absent key leaves the field at its current value.
                            if (jb.has(serviceField)) {
                                // getString turns any value into text, and a JSON null becomes the
                                // text "null".
                                String jsonValue = jb.getString(serviceField);
                                // Skips the literal text "null", whether it came from a JSON null
                                // or a real string, so the field keeps its value.
                                if (!"null".equals(jsonValue)) {
                                    // A missing setter from getMethod, or an exception from the
                                    // conversion or the invoke, jumps to the catch and ends the
                                    // loop. Because field order is unspecified, which fields were
                                    // already set at that point cannot be predicted.
                                    me.invoke(this, TypeConverter.convert(type, jsonValue));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * @MethodName @jsonToList :
     * @Description : 当前的JSON结果中是由多个实体对象组成一个列表出来，默认的处理方式
     * @param @param jsonStr
     * @param @return
     * @return List<T>
     */
    public List<T> jsonToList(String jsonStr) {
        // Default for subclasses without an array format: always an empty list. ActiveResultEntity
        // overrides it.
        return new ArrayList<T>();
    }

    /**
     * @Title: jsonToList
     * @Description: jsonToList(当前的JSON结果中是由多个实体对象组成一个列表出来) 需要解析两次JSON,最后返回List对象列表
     * @param jsonStr 原json
     * @return List<T> 返回类型
     * @throws JSONException
     */
    public List<T> jsonToList(String jsonStr, String key) throws JSONException {
        // This default also returns an empty list and never throws the declared JSONException.
        return new ArrayList<T>();
    }

    /**
     * @MethodName @checkResponseCode :
     * @Description : 检测接口响应码并且做相应的处理
     * @param @param result
     * @return boolean
     */
    public boolean checkResponseCode(String result) {
        // Returns false for null text or for any text that contains err_msg anywhere. Otherwise
        // handleResponse runs and true is returned, whichever status it sets, so getStatus is the
        // finer success signal.
        boolean isOK = false;
        if (result == null) {
            // 请求接口错误
            this.setStatus(RequestStatus.REQUEST_FAILD);
        } else {
            // 服务端异常
            if (result.contains("err_msg")) {
                // The status is set before the parse, so it stays REQUEST_FAILD even when the
                // error JSON cannot be read.
                this.setStatus(RequestStatus.REQUEST_FAILD);
                getErrorMsgFromJson(result);
            } else {
                handleResponse(result);
                isOK = true;
            }
        }
        return isOK;
    }

    /**
     * @MethodName @getErrorMsgFromJson :
     * @Description : 从服务端发送过来的错误json中获取错误信息
     * @param @param msg
     * @return void
     */
    private void getErrorMsgFromJson(String msg) {
        JSONObject jsonObj;
        try {
            // Each key is read only if present, so a missing err_no leaves errorNo at -1.
            jsonObj = NBSJSONObjectInstrumentation.init(msg);
            if (jsonObj.has("err_msg")) {
                setErrorMsg(jsonObj.getString("err_msg"));
            }
            if (jsonObj.has("err_no")) {
                setErrorNo(jsonObj.getInt("err_no"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * @MethodName @handleResponse :
     * @Description : 处理服务端返回的非错误的正确结果
     * @param @param result
     * @return void
     */
    private void handleResponse(String result) {
        JSONObject jsonObj;
        try {
            jsonObj = NBSJSONObjectInstrumentation.init(result);
            // A missing info key throws here, which leads to REQUEST_FAILD. REQUEST_OK is
            // therefore set only after info has been stored.
            setInfo(jsonObj.getString("info"));
            setStatus(RequestStatus.REQUEST_OK);
        } catch (JSONException e) {
            // 请求接口错误
            setStatus(RequestStatus.REQUEST_FAILD);
            // The failure is only logged, and checkResponseCode still returns true.
            DebugLogger.d("BaseEntity", e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        T t = null;
        try {
            // Object.clone copies field references, so the clone shares t, the strings and any
            // subclass lists, such as useableTickedList, with the original.
            t = (T) super.clone();// 浅复制
        } catch (CloneNotSupportedException e) {
        }
        // Null only if clone is refused, which Cloneable on this class prevents for ordinary
        // subclasses.
        return t;
    }
}
