package com.cylario.kugookirin.view;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * Sends a form with files as one multipart POST and emits the server's answer.
 */
public class ShareUploadUtil {
    private static ShareUploadUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ShareUploadUtil getInstance() {
        if (instance == null) {
            instance = new ShareUploadUtil();
        }
        return instance;
    }

    /**
     * Posts params and the files, each under fileField; type "3" sends the files as video, else as
     * JPEG pictures.
     */
    public Observable<String> sendMultipart(String url, Map<String, String> params, String fileField,
                                            ArrayList<File> files, String type) {
        return Observable.fromCallable(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            MediaType mediaType = MediaType.parse("3".equals(type) ? "video/mp4" : "image/jpeg");
            for (File file : files) {
                body.addFormDataPart(fileField, file.getName(), RequestBody.create(mediaType, file));
            }
            try (Response response = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        });
    }
}
