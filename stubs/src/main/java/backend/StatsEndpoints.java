// Stand-in for the statistics host (mobi.zendanix.tj's EndpointConfig.uploadFileUrl): takes the
// zipped event log and keeps each event for tests (BackendServer.events()).
package backend;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONObject;

final class StatsEndpoints {

    static void register(final BackendServer server) {
        // multipart/form-data, part "file": a zip whose entry ZendanixTjLog.txt holds one JSON event a line.
        server.handle("/api/data_center/upload_file", request -> {
            Request.Part file = request.parts.get("file");
            if (file == null) {
                return Reply.json("1", "no file", null);
            }
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.data));
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.getName().endsWith("ZendanixTjLog.txt")) {
                    continue;
                }
                BufferedReader lines = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
                for (String line; (line = lines.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        server.addEvent(new JSONObject(line));
                    }
                }
            }
            return Reply.ok("ok", null);
        });
    }
}
