/*
 * Event carrying an optional text; with the no-argument constructor getMessage returns null.
 */
package app.share.com.event;

/**
 * EventBus事件：任务计划有变化时发出，BaseActivity/BaseFragment都会订阅。
 */
public class TaskPlanEvent {
    private String message;

    public TaskPlanEvent() {
    }

    public TaskPlanEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
