package com.fenritra.base.web.retrofit.model;

/**
 * The server's answer to a one-key phone request: code 200 with the encrypted phone, or a message.
 */
public class CmccPhoneInfo {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
