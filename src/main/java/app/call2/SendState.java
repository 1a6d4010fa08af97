/*
 * Five constants with no fields or behavior; only identity and order count.
 */
package app.call2;

public enum SendState {
    // 编辑状态
    edit(),

    sending(),

    send_sucess(),

    send_failed(),

    send_failed_empty_msg();

    private SendState() {
    }
}
