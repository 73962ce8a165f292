// Part of the back-end stand-in (see BackendServer): one HTTP reply, in the SDK's reply format.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.json.JSONException;
import org.json.JSONObject;

public class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"code":code,"message":message,"data":data} as parser/RemarkParser reads it; code "0" is success. */
    public static Reply json(String code, String message, JSONObject data) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("code", code);
            reply.put("message", message);
            reply.put("data", data != null ? data : new JSONObject());
            return text("application/json;charset=UTF-8", reply.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Reply ok(String message, JSONObject data) {
        return json("0", message, data);
    }

    public static Reply text(String contentType, String text) {
        return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return text("text/html;charset=UTF-8", html);
    }

    /** The image as a PNG. */
    static Reply png(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
