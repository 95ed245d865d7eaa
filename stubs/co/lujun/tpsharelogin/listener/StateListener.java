// Stand-in for TPShareLogin's StateListener: how a login or share ends.
package co.lujun.tpsharelogin.listener;

public interface StateListener {
    void onComplete(Object o);

    void onError(String err);

    void onCancel();
}
