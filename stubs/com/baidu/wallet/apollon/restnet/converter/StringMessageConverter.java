// Stand-in for the wallet SDK's response-to-String converter (com.baidu.wallet.apollon.restnet.converter): not the SDK.
package com.baidu.wallet.apollon.restnet.converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringMessageConverter {
    public String convert(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), charset == null ? "utf-8" : charset);
    }
}
