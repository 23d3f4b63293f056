/*
 * Builds a single PushServiceState during class initialization and publishes it in a static field.
 * The state starts with empty command and task lists, no pending entry and its ready flag set, and
 * a Binder stub is attached to its own interface descriptor. A class-wide counter under the
 * PushServiceState class lock makes any second creation throw. Two tasks and two commands are then
 * added under the state's own lock, and a concurrent registry map is set before publishing.
 */
package push.service;

import command.PushServiceCommand;
import task.PushServiceTask;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PushServiceHolder {

    public static final PushServiceState service;

    static {
        PushServiceState pushServiceState = new PushServiceState();
        pushServiceState.commands = new ArrayList();
        pushServiceState.tasks = new ArrayList();
        pushServiceState.pending = null;
        pushServiceState.ready = true;
        NotifiPermissionCallbackStub callbackStub = new NotifiPermissionCallbackStub();
        callbackStub.attachInterface(callbackStub, "com.mcs.aidl.INotifiPermissionCallback");
        // only one push service instance may ever be created
        synchronized (PushServiceState.class) {
            int i = PushServiceState.instanceCount;
            // The check and the increment sit in one synchronized block, so two threads cannot
            // both see a count of 0.
            if (i > 0) {
                // Thrown from a static initializer, this reaches the caller as an
                // ExceptionInInitializerError, and the holder class cannot be used afterwards.
                throw new RuntimeException("PushService can't create again!");
            }
            PushServiceState.instanceCount = i + 1;
        }
        // Insertion order is kept in the lists: task 1 comes before task 0, and command 1 before
        // command 0.
        PushServiceTask pushServiceTask = new PushServiceTask(1);
        synchronized (pushServiceState) {
            pushServiceState.tasks.add(pushServiceTask);
        }
        PushServiceTask pushServiceTask2 = new PushServiceTask(0);
        synchronized (pushServiceState) {
            pushServiceState.tasks.add(pushServiceTask2);
        }
        PushServiceCommand pushServiceCommand = new PushServiceCommand(1);
        synchronized (pushServiceState) {
            pushServiceState.commands.add(pushServiceCommand);
        }
        PushServiceCommand pushServiceCommand2 = new PushServiceCommand(0);
        synchronized (pushServiceState) {
            pushServiceState.commands.add(pushServiceCommand2);
        }
        pushServiceState.registry = new ConcurrentHashMap();
        // Assigned last, so the static field only ever refers to the fully populated state.
        service = pushServiceState;
    }
}
