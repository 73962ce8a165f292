// Stand-in for the SDK's back-end servers (the passport, api, pay, stats and notify hosts its code
// names). Tests and the example start it in-process: it listens on 127.0.0.1 and points the JVM's
// proxy settings at itself, so the SDK's unchanged URLs reach it; https arrives as CONNECT and is
// served through TLS with the certificate keytool makes at build time (stubs/pom.xml). Each endpoint
// group registers its handlers by path (StatsEndpoints, UpdateEndpoints, ...); the state the
// replies are computed from is kept here, with calls for tests to read and change it.
package backend;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONObject;

public class BackendServer {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final char[] PASSWORD = "backend".toCharArray();
    private static final String[] PROXY_HOSTS = {"http.proxyHost", "https.proxyHost"};
    private static final String[] PROXY_PORTS = {"http.proxyPort", "https.proxyPort"};
    private static final String[] TRUST_KEYS = {"javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;
    private SSLSocketFactory tlsFactory;
    private SSLSocketFactory previousClientFactory;

    // Paths of the requests that came in plain http, not through CONNECT and TLS.
    private final Set<String> plainPaths = ConcurrentHashMap.newKeySet();
    // Statistics events received, in arrival order.
    private final List<JSONObject> events = new ArrayList<>();
    // Plugin update: the offered content (null: none), the check interval answered, checks received.
    String updateContent;
    int updateCheckInterval = 360000;
    int updateChecks;
    // Forced (strong) update of the game: versions below forcedUpdateVersion must update (0: none).
    int forcedUpdateVersion;
    String forcedUpdateContent = "";
    String forcedUpdateLink = "";

    /** sdk_init and login_game_info. */
    public final InitEndpoints init;
    /** Accounts, login and register. */
    public final LoginEndpoints login;
    /** Phone bind/unbind, login and pay passwords, real name, picture codes of the logged-in account. */
    public final AccountEndpoints account;
    /** Pay ways, orders (unpaid unless a test marks them paid), coupons, remittance info. */
    public final PayEndpoints pay;
    /** The anti-addiction check of the logged-in account. */
    public final AddictionEndpoints addiction;
    /** Customer service: common questions, each account's questions, feedback. */
    public final ServiceEndpoints service;
    /** The float centre: unread messages and new gifts per account, and its web pages. */
    public final FloatEndpoints floats;
    /** Exit and login pops, their images and pages; notify_message. */
    public final PushEndpoints push;

    public BackendServer() {
        StatsEndpoints.register(this);
        UpdateEndpoints.register(this);
        init = new InitEndpoints(this);
        login = new LoginEndpoints(this);
        account = new AccountEndpoints(this);
        pay = new PayEndpoints(this);
        addiction = new AddictionEndpoints(this);
        service = new ServiceEndpoints(this);
        floats = new FloatEndpoints(this);
        push = new PushEndpoints(this);
    }

    /** The MD5 of text's UTF-8 bytes as 32 lower-case hex digits. */
    static String md5(String text) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Routes requests for path (whatever the host) to handler. */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public synchronized void start() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        tlsFactory = serverContext.getSocketFactory();

        // The client side trusts the certificate through a trust store made from it.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", keys.getCertificate("backend"));
        File trustFile = File.createTempFile("backend-trust", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASSWORD);
        }
        System.setProperty(TRUST_KEYS[0], trustFile.getPath());
        System.setProperty(TRUST_KEYS[1], new String(PASSWORD));
        System.setProperty(TRUST_KEYS[2], "PKCS12");
        // The JVM reads those properties once; a default made before start() would not see them.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        previousClientFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        for (int i = 0; i < 2; i++) {
            System.setProperty(PROXY_HOSTS[i], "127.0.0.1");
            System.setProperty(PROXY_PORTS[i], String.valueOf(serverSocket.getLocalPort()));
        }
        Thread acceptor = new Thread(this::acceptLoop, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() throws IOException {
        for (String key : PROXY_HOSTS) {
            System.clearProperty(key);
        }
        for (String key : PROXY_PORTS) {
            System.clearProperty(key);
        }
        for (String key : TRUST_KEYS) {
            System.clearProperty(key);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(previousClientFactory);
        serverSocket.close();
    }

    /** Paths of the requests received in plain http (an https URL arrives through TLS). */
    public Set<String> plainPaths() {
        return plainPaths;
    }

    /** Statistics events received (one JSON object each), in arrival order. */
    public List<JSONObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    void addEvent(JSONObject event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /** Offers a plugin update: later checks answer available with this content and interval. */
    public synchronized void offerUpdate(String content, int checkIntervalMs) {
        updateContent = content;
        updateCheckInterval = checkIntervalMs;
    }

    /** Offers a forced update: a game whose version_code is below versionCode must update. */
    public synchronized void offerForcedUpdate(int versionCode, String content, String link) {
        forcedUpdateVersion = versionCode;
        forcedUpdateContent = content;
        forcedUpdateLink = link;
    }

    public synchronized void clearForcedUpdate() {
        forcedUpdateVersion = 0;
    }

    /** Plugin update checks received. */
    public synchronized int updateChecks() {
        return updateChecks;
    }

    private void acceptLoop() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return; // stopped
            }
            Thread connection = new Thread(() -> serve(socket), "backend-connection");
            connection.setDaemon(true);
            connection.start();
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = new BufferedInputStream(plain.getInputStream());
            Request request = Request.readHead(in);
            if (request == null) {
                return;
            }
            if (!"CONNECT".equals(request.method)) {
                plainPaths.add(request.path);
                respond(request, in, plain.getOutputStream());
                return;
            }
            String host = request.host;
            OutputStream out = plain.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket tls = (SSLSocket) tlsFactory.createSocket(plain, host, plain.getPort(), true)) {
                tls.setUseClientMode(false);
                in = new BufferedInputStream(tls.getInputStream());
                request = Request.readHead(in);
                if (request != null) {
                    request.host = host;
                    respond(request, in, tls.getOutputStream());
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP
        }
    }

    private void respond(Request request, InputStream in, OutputStream out) throws IOException {
        request.readBody(in);
        Handler handler = handlers.get(request.path);
        Reply reply;
        try {
            reply = handler != null ? handler.handle(request) : Reply.notFound();
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        String reason = reply.status == 200 ? "OK" : reply.status == 404 ? "Not Found" : "Error";
        // Text and JSON go out gzipped when the client accepts it (the SDK's request tasks do).
        byte[] body = reply.body;
        String encoding = "";
        if (String.valueOf(request.headers.get("accept-encoding")).contains("gzip")
                && (reply.contentType.startsWith("text/") || reply.contentType.startsWith("application/json"))) {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            encoding = "\r\nContent-Encoding: gzip";
        }
        String head = "HTTP/1.1 " + reply.status + " " + reason + "\r\nContent-Type: " + reply.contentType + encoding
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
