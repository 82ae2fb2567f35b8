// Stand-in for Fast Android Networking's ANRequest and its builders (the library is not served by
// any registry). A built request is made over OkHttp on a worker thread; waiting requests start in
// Priority order. The answer, or the failure as an ANError, is handed to the listener on the main
// thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final int WORKERS = 4;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(WORKERS, WORKERS,
            60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "ANRequest");
                thread.setDaemon(true);
                return thread;
            });

    private final Priority priority;
    /** Makes the OkHttp request on the worker; a bad URL, header or value fails there. */
    private final RequestFactory factory;

    private ANRequest(Priority priority, RequestFactory factory) {
        this.priority = priority;
        this.factory = factory;
    }

    private interface RequestFactory {
        Request create();
    }

    /** Makes the request and hands the JSON answer, parsed with Gson into objectClass, to listener. */
    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        enqueue(() -> {
            try {
                final T parsed = GSON.fromJson(execute(), objectClass);
                MAIN.post(() -> listener.onResponse(parsed));
            } catch (ANError error) {
                MAIN.post(() -> listener.onError(error));
            } catch (JsonParseException e) {
                MAIN.post(() -> listener.onError(new ANError(e)));
            }
        });
    }

    /** Makes the request and hands the answer's body to listener. */
    public void getAsString(final StringRequestListener listener) {
        enqueue(() -> {
            try {
                final String body = execute();
                MAIN.post(() -> listener.onResponse(body));
            } catch (ANError error) {
                MAIN.post(() -> listener.onError(error));
            }
        });
    }

    /**
     * The body of a successful answer; an ANError for a request that cannot be made (bad URL, null
     * value), a failed call or an error status.
     */
    private String execute() throws ANError {
        Request request;
        try {
            request = factory.create();
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new ANError(e);
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new ANError(response.code() + " " + response.message(), body);
            }
            return body;
        } catch (IOException e) {
            throw new ANError(e);
        }
    }

    private void enqueue(Runnable work) {
        EXECUTOR.execute(new Job(priority, SEQUENCE.getAndIncrement(), work));
    }

    /** Queued work: higher priority first, then in the order the requests were made. */
    private static final class Job implements Runnable, Comparable<Job> {
        private final Priority priority;
        private final long sequence;
        private final Runnable work;

        Job(Priority priority, long sequence, Runnable work) {
            this.priority = priority;
            this.sequence = sequence;
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            if (priority != other.priority) {
                return other.priority.ordinal() - priority.ordinal();
            }
            return Long.compare(sequence, other.sequence);
        }
    }

    private static HttpUrl parseUrl(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Unexpected url: " + url);
        }
        return parsed;
    }

    public static class GetRequestBuilder {
        private final String url;
        private final List<String[]> queryParameters = new ArrayList<>();
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Adds key=value to the query; the same key may be added more than once. */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.add(new String[]{key, value});
            return this;
        }

        /**
         * The tag is only set on the OkHttp request, and this stub has no way to cancel by tag.
         * The library cancels tagged requests through AndroidNetworking.cancel(tag).
         */
        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(priority, () -> {
                HttpUrl.Builder httpUrl = parseUrl(url).newBuilder();
                for (String[] parameter : queryParameters) {
                    httpUrl.addQueryParameter(parameter[0], parameter[1]);
                }
                return new Request.Builder().url(httpUrl.build()).tag(tag).get().build();
            });
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final List<String[]> bodyParameters = new ArrayList<>();
        private final List<String[]> headers = new ArrayList<>();
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** Adds key=value to the form-encoded body. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.add(new String[]{key, value});
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.add(new String[]{key, value});
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(priority, () -> {
                FormBody.Builder body = new FormBody.Builder();
                for (String[] parameter : bodyParameters) {
                    body.add(parameter[0], parameter[1]);
                }
                Request.Builder request = new Request.Builder().url(parseUrl(url)).post(body.build());
                for (String[] header : headers) {
                    request.addHeader(header[0], header[1]);
                }
                return request.build();
            });
        }
    }
}
