// Stand-in for the api host's customer service (service_api/entry/custom/...): the common-question
// columns and their questions (set by tests with addCommonQuestion), each account's own questions
// with their pictures, the service's replies (added by tests with reply) and scores, and the
// feedback received. The caller is the account whose session the request carries.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceEndpoints {

    private static final String PATH = "/service_api/entry/custom/";

    /** One message of a question: its text and its pictures, decoded. */
    public static final class Message {
        public final String content;
        public final List<BufferedImage> images = new ArrayList<>();

        Message(String content) {
            this.content = content;
        }
    }

    /** One account's question: the first message asks it, later ones continue it. */
    public static final class Question {
        public final String id;
        public final String loginAccount;
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        public final List<String> replies = new CopyOnWriteArrayList<>();
        public volatile String score = "";

        Question(String id, String loginAccount) {
            this.id = id;
            this.loginAccount = loginAccount;
        }
    }

    private final BackendServer server;
    // column name -> class_type, and class_type -> [title, content] pairs
    private final Map<String, String> columns = new LinkedHashMap<>();
    private final Map<String, List<String[]>> common = new LinkedHashMap<>();
    private final Map<String, Question> questions = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(501);
    /** Feedback received, as "login_account: content". */
    public final List<String> feedback = new CopyOnWriteArrayList<>();

    ServiceEndpoints(BackendServer server) {
        this.server = server;
        server.handle(PATH + "comm_problem_column", r -> list(columnList()));
        server.handle(PATH + "comm_problem", this::commonProblems);
        server.handle(PATH + "problem_list", this::problemList);
        server.handle(PATH + "problem_details", this::details);
        server.handle(PATH + "add_problem_score", this::score);
        server.handle(PATH + "add_problem", this::addProblem);
        server.handle(PATH + "problem_feedback", this::feedback);
    }

    public synchronized void addCommonQuestion(String column, String classType, String title, String content) {
        columns.put(column, classType);
        common.computeIfAbsent(classType, k -> new ArrayList<>()).add(new String[] {title, content});
    }

    /** A question the account asks (as add_problem would keep it); returns it. */
    public synchronized Question ask(String loginAccount, String content) {
        Question question = new Question(String.valueOf(nextId.getAndIncrement()), loginAccount);
        question.messages.add(new Message(content));
        questions.put(question.id, question);
        return question;
    }

    public synchronized Question question(String id) {
        return questions.get(id);
    }

    /** The account's questions, oldest first. */
    public synchronized List<Question> questions(String loginAccount) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.loginAccount.equals(loginAccount)) {
                list.add(q);
            }
        }
        return list;
    }

    /** The service answers the question. */
    public void reply(String id, String content) {
        question(id).replies.add(content);
    }

    private synchronized JSONArray columnList() throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : columns.entrySet()) {
            list.put(new JSONObject().put("name", e.getKey()).put("class_type", e.getValue()));
        }
        return list;
    }

    private static Reply list(JSONArray list) throws Exception {
        return Reply.ok("", new JSONObject().put("list", list));
    }

    private static Reply fail(String message) {
        return Reply.json("1", message, null);
    }

    private Reply commonProblems(Request request) throws Exception {
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (String[] q : common.getOrDefault(String.valueOf(request.param("class_type")), List.of())) {
                list.put(new JSONObject().put("title", q[0]).put("content", q[1]));
            }
        }
        return list(list);
    }

    private Reply problemList(Request request) throws Exception {
        LoginEndpoints.Account account = server.login.bySession(request);
        if (account == null) {
            return fail("请先登录");
        }
        JSONArray list = new JSONArray();
        for (Question q : questions(account.loginAccount)) {
            list.put(new JSONObject().put("id", q.id).put("title", q.messages.get(0).content));
        }
        return list(list);
    }

    /** The account's question named by the request's id, or null. */
    private Question own(Request request) {
        LoginEndpoints.Account account = server.login.bySession(request);
        Question question = question(String.valueOf(request.param("id")));
        return account != null && question != null && question.loginAccount.equals(account.loginAccount)
                ? question : null;
    }

    private Reply details(Request request) throws Exception {
        Question question = own(request);
        if (question == null) {
            return fail("问题不存在");
        }
        JSONArray replies = new JSONArray();
        for (String reply : question.replies) {
            replies.put(new JSONObject().put("content", reply));
        }
        return Reply.ok("", new JSONObject().put("content", question.messages.get(0).content)
                .put("replies", replies).put("score", question.score));
    }

    private Reply score(Request request) throws Exception {
        Question question = own(request);
        String score = String.valueOf(request.param("score"));
        if (question == null) {
            return fail("问题不存在");
        }
        if (!question.score.isEmpty() || !score.matches("[1-3]")) {
            return fail("不能评价");
        }
        question.score = score;
        return Reply.ok("评价成功", null);
    }

    private Reply addProblem(Request request) throws Exception {
        LoginEndpoints.Account account = server.login.bySession(request);
        String content = request.param("content");
        if (account == null) {
            return fail("请先登录");
        }
        if (content == null || content.isEmpty()) {
            return fail("内容为空");
        }
        Message message = new Message(content);
        for (int i = 1; i <= 9; i++) {
            Request.Part part = request.parts.get("image" + i);
            if (part != null && part.filename != null) {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.data));
                if (image == null) {
                    return fail("图片无效");
                }
                message.images.add(image);
            }
        }
        String id = request.param("id");
        if (id == null) {
            ask(account.loginAccount, content).messages.set(0, message);
        } else {
            Question question = own(request);
            if (question == null) {
                return fail("问题不存在");
            }
            question.messages.add(message);
        }
        return Reply.ok("提交成功", null);
    }

    private Reply feedback(Request request) {
        LoginEndpoints.Account account = server.login.bySession(request);
        String content = request.param("content");
        if (account == null) {
            return fail("请先登录");
        }
        if (content == null || content.isEmpty()) {
            return fail("内容为空");
        }
        feedback.add(account.loginAccount + ": " + content);
        return Reply.ok("提交成功", null);
    }
}
