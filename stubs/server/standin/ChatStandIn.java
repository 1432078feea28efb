/*
 * Stand-in for the support chat's socket.io server (the chat host that MyApplication names, port 3001, TLS): a
 * netty-socketio server, which speaks to the app's socket.io-client 1.x, relaying between the app's customers and
 * the support agents. The agents' side is this class's calls, made by a test as the agents' console would: who is
 * online (one agent by default), each chat with what its customer said, a reply, the end of a chat.
 * The app emits add_user (who the customer is: a signed-in user by the id that serv_dc_call gave, else the details
 * the guest typed) and "new message" (to the agent it names). add_user is answered with check_online_user naming
 * the agent the chat goes to, "no online supportuser" when no agent is online, or unable_to_connect_admin for a
 * user id the shop never gave out; the agents' side sends "new message", end_chat_by_admin, and
 * supportuser_disconnected to the customers of an agent who goes offline.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import static standin.Shop.str;

public final class ChatStandIn {
    private final Shop shop;
    private final SocketIOServer server;
    private Channel listening;
    private final Set<String> online = new LinkedHashSet<>(Collections.singletonList("1"));
    private final List<Chat> chats = new ArrayList<>();
    private final Map<UUID, Chat> chatOfClient = new HashMap<>();

    /** One chat: the customer as add_user named them, the agent it went to, what both sides said. */
    public final class Chat {
        /** add_user's fields */
        public final JsonObject customer;
        /** the shop's user when signed in, else null */
        public final JsonObject user;
        public final String agent;
        private final SocketIOClient client;
        private final List<String> transcript = new ArrayList<>();
        private boolean ended;

        private Chat(JsonObject customer, JsonObject user, String agent, SocketIOClient client) {
            this.customer = customer;
            this.user = user;
            this.agent = agent;
            this.client = client;
        }

        /** What was said, in order: "customer: ..." and "agent: ..." lines. */
        public List<String> transcript() {
            synchronized (ChatStandIn.this) { return new ArrayList<>(transcript); }
        }

        /** Ended by either side, or by the agent going offline. */
        public boolean ended() {
            synchronized (ChatStandIn.this) { return ended; }
        }

        /** The agent writes to the customer. */
        public void say(String text) {
            synchronized (ChatStandIn.this) {
                if (ended) throw new IllegalStateException("the chat has ended");
                transcript.add("agent: " + text);
                client.sendEvent("new message", Collections.singletonMap("message", text));
            }
        }

        /** The agent ends the chat. */
        public void end() {
            synchronized (ChatStandIn.this) {
                if (ended) throw new IllegalStateException("the chat has ended");
                ended = true;
                client.sendEvent("end_chat_by_admin");
            }
        }
    }

    ChatStandIn(Shop shop, SSLContext tls) {
        this.shop = shop;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(Integer.getInteger("stubs.chatPort", 3001));
        config.setBossThreads(1);
        config.setWorkerThreads(1);
        config.getSocketConfig().setReuseAddress(true);   // the next start binds while the last one's connections wait out TIME_WAIT
        /* netty takes this JVM for Android (java.vm.name=Dalvik, which surefire sets for the app) and would compress
           with JZlib, not on the class path: the chat's messages go uncompressed */
        config.setHttpCompression(false);
        config.setWebsocketCompression(false);
        server = new SocketIOServer(config);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSslHandler(ChannelPipeline pipeline) {
                SSLEngine engine = tls.createSSLEngine();
                engine.setUseClientMode(false);
                pipeline.addLast(SSL_HANDLER, new SslHandler(engine));
            }
        });
        server.addEventListener("add_user", Map.class, (client, data, ack) -> addUser(client, data));
        server.addEventListener("new message", Map.class, (client, data, ack) -> message(client, data));
        server.addDisconnectListener(client -> left(client));
    }

    void start() { listening = ((ChannelFuture) server.startAsync().syncUninterruptibly()).channel(); }

    /* The port and the customers' connections close at once; netty's threads end in the background, as its
       graceful stop waits 2 s for each of its two thread groups. */
    void stop() {
        listening.close().syncUninterruptibly();
        for (SocketIOClient client : server.getAllClients()) client.disconnect();
        Thread end = new Thread(server::stop, "chat stand-in stop");
        end.setDaemon(true);
        end.start();
    }

    /** Every chat so far, oldest first. */
    public synchronized List<Chat> chats() { return new ArrayList<>(chats); }

    /** Sets the agents who are online (none: no argument); the chats of those who went offline end. */
    public synchronized void online(String... agents) {
        online.clear();
        online.addAll(Arrays.asList(agents));
        for (Chat c : chats) {
            if (!c.ended && !online.contains(c.agent)) {
                c.ended = true;
                c.client.sendEvent("supportuser_disconnected");
            }
        }
    }

    private void addUser(SocketIOClient client, Map<?, ?> data) {
        JsonObject customer = new Gson().toJsonTree(data).getAsJsonObject();
        JsonObject user = null;
        if (str(customer, "is_logged_user").equals("1")) {
            String owner;
            synchronized (shop) { owner = shop.tokens.get(str(customer, "user_id")); }
            if (owner != null && owner.startsWith("chat:")) user = shop.user(owner.substring(5));
            if (user == null) {
                client.sendEvent("unable_to_connect_admin");
                return;
            }
        }
        synchronized (this) {
            left(client);
            if (online.isEmpty()) {
                client.sendEvent("no online supportuser");
                return;
            }
            Chat chat = new Chat(customer, user, online.iterator().next(), client);
            chats.add(chat);
            chatOfClient.put(client.getSessionId(), chat);
            client.sendEvent("check_online_user", Collections.singletonMap("user_id", Collections.singletonMap("user_id", chat.agent)));
        }
    }

    /* A customer's message reaches the agent it names, when that is the agent of the customer's chat. */
    private synchronized void message(SocketIOClient client, Map<?, ?> data) {
        Chat chat = chatOfClient.get(client.getSessionId());
        if (chat != null && !chat.ended && chat.agent.equals(String.valueOf(data.get("selected_user_id")))) {
            chat.transcript.add("customer: " + data.get("message"));
        }
    }

    /* The customer's earlier chat on this connection ends (a new add_user, or the connection closed). */
    private synchronized void left(SocketIOClient client) {
        Chat chat = chatOfClient.remove(client.getSessionId());
        if (chat != null) chat.ended = true;
    }
}
