/*
 * Plain holder for the envelope's three fields with no checks; until set, status is 0 and message
 * and data are null, so a 0 status can also mean the field was never filled.
 */
package app.share.com.model;

/**
 * 服务器统一返回格式：{"status":200,"message":"...","data":...}
 * data 无论是对象、数组、数字还是字符串，都以字符串形式取出，由调用方再解析。
 */
public class HttpDataBean {
    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
