/*
 * Streams a successful response body into a file in 2048-byte chunks on the worker thread and
 * posts progress to the main thread. The File is then handed to onResponse, and any I/O error
 * becomes onError through RequestCall.
 */
package com.draneza.ecommunity.util.net.okhttp.callback;

import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 响应体保存到 destFileDir/destFileName，返回该文件
 */
public abstract class FileCallBack extends Callback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // If the directory cannot be created, the FileOutputStream below throws and the
            // download fails.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        int len;
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // contentLength() is -1 when the size is unknown, so progress is reported only for
                // a known size. For a 10240-byte body, the first chunk reports 0.2.
                if (total > 0) {
                    final float progress = sum * 1.0f / total;
                    OkHttpUtils.getInstance().deliver(() -> inProgress(progress));
                }
            }
        }
        return file;
    }
}
