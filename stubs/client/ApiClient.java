package client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import api.ApiDefinition;
import tasks.TaskImpl;

/**
 * Stand-in for Play-services' GoogleApi: keeps its settings and the calls it is asked to run,
 * each with the task that completes when the service answers.
 */
public class ApiClient {
    public final Context context;
    public final ApiDefinition api;
    public final ClientOptions options;
    public final ApiSettings settings;
    public final List<Object[]> calls = new ArrayList<>();

    public ApiClient(Context context, ApiDefinition api, ClientOptions options, ApiSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public TaskImpl runCall(int kind, Object call) {
        TaskImpl<Object> task = new TaskImpl<>();
        // Unlike GoogleApi, this stub only records the call with a new task and sends nothing.
        calls.add(new Object[]{kind, call, task});
        return task;
    }
}
