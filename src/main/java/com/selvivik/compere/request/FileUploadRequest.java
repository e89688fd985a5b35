/*
 * Uploads image files with form fields as a hand-built multipart/form-data POST. The network work
 * runs in an AsyncTask background method, and onPostExecute posts a MessageBean tagged by the
 * caller. uploadPhoto names the files file1, file2 and so on in list order, sends them to
 * UPLOAD_AVATAR and parses the answer as JSON. uploadPhotoAndComment sends a caller-built
 * name-to-file map to ADD_GOODS_REPLY and attaches the raw answer as obj on success. Both go
 * through send, which turns any failure into handleException's error JSON instead of throwing.
 */
package com.selvivik.compere.request;

import android.os.AsyncTask;

import com.selvivik.compere.base.CommonConfig;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;
import com.selvivik.compere.utils.RequestDataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest extends BaseRequest {

    public static final String TAG = "PhotoUploadRequest";

    public void uploadPhoto(final Map<String, String> params, final String tag, final List<String>
            filePathList) {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... args) {
                Map<String, File> files = new LinkedHashMap<String, File>();
                for (String path : filePathList) {
                    // Keys come from the growing map size, so a.jpg and b.jpg become file1 and
                    // file2. A repeated path still gets its own key, and an empty list sends no
                    // file parts.
                    files.put("file" + (files.size() + 1), new File(path));
                }
                try {
                    return new JSONObject(send(RequestUrlConst.UPLOAD_AVATAR, params, files));
                } catch (JSONException e) {
                    // send already returns JSON on a network failure, so this catches a non-JSON
                    // answer from the server, which reaches onPostExecute as null.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject response) {
                LogUtil.i(TAG, "upload photo response:" + response);

                MessageBean bean = new MessageBean(tag);
                // A null response is passed on as a null string, and the bean is posted whatever
                // checkResponseCode decides.
                if (bean.checkResponseCode(response == null ? null : response.toString())) {
                }
                post(bean);
            }

            @Override
            protected void onCancelled() {
                // A cancelled task only logs and posts no bean, so a listener waiting for this tag
                // hears nothing.
                LogUtil.i(TAG, "RequestTask onCancelled");
            }
        }.execute();
    }

    public void uploadPhotoAndComment(final Map<String, String> params, final String tag, final Map<String,
            File> uriMap) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... args) {
                return send(RequestUrlConst.ADD_GOODS_REPLY, params, uriMap);
            }

            @Override
            protected void onPostExecute(String response) {

                LogUtil.i(TAG, "upload photo response:" + response);

                // The page reads the whole answer (code, info) from obj.
                MessageBean bean = new MessageBean(tag);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(response);
                }
                post(bean);
            }

            @Override
            protected void onCancelled() {
                LogUtil.i(TAG, "RequestTask onCancelled");
            }
        }.execute();
    }

    /**
     * Posts the params and the files as multipart/form-data to the named endpoint and returns the
     * answer, or handleException's error JSON when the request fails.
     */
    private String send(String modelName, Map<String, String> params, Map<String, File> files) {
        // The millisecond timestamp makes the boundary differ between calls. The same string opens
        // every part and, with a trailing --, closes the body.
        String boundary = "----FileUpload" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CommonConfig.SERVER_URL + modelName
                    + Suffix).openConnection();
            // Enabling output makes HttpURLConnection send a POST. The connection times out after
            // 15 seconds to connect or 30 seconds to read.
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            // Form fields are taken from RequestDataUtil.get(params), not from params directly.
            for (Map.Entry<String, String> entry : RequestDataUtil.get(params).entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Every file part is labeled image/jpeg whatever the file's extension, and the
                // file's own name is used as the filename.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
                        .getBytes("UTF-8"));
                // copy closes the file stream but leaves out open for the following parts; a
                // missing file throws here and ends in handleException.
                copy(new FileInputStream(entry.getValue()), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            // The body must be finished and closed before the answer is read, and the answer is
            // decoded as UTF-8.
            out.close();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // An HTTP error status makes getInputStream throw, so the caller gets
            // handleException's JSON instead of the server's error body.
            copy(connection.getInputStream(), answer);
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return handleException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Builds an error response JSON string describing the given exception.
     */
    static String handleException(Exception e) {
        String errMsg = "未知异常";
        // Host lookup and connection failures share one message, and a socket timeout gets its
        // own. Anything else, including a plain IOException, falls back to the unknown message.
        if (e instanceof UnknownHostException) {
            errMsg = "网络不太顺畅";
        } else if (e instanceof HttpHostConnectException) {
            errMsg = "网络不太顺畅";
        } else if (e instanceof ConnectTimeoutException) {
            errMsg = "网络不太顺畅";
        } else if (e instanceof SocketTimeoutException) {
            errMsg = "网络超时";
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            // For example, a SocketTimeoutException yields code 1, err_msg 网络超时 and err_no
            // Integer.MAX_VALUE.
            jsonObject.put("code", 1);
            jsonObject.put("err_msg", errMsg);
            jsonObject.put("err_no", Integer.MAX_VALUE);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // jsonObject is assigned before any put, so it is not null here.
        return jsonObject.toString();
    }


}
