/*
 * Callback for taps and long presses on a list row, given its position.
 */
package free.vpn.unblock.germanyGlobalVpn.utils;

public interface ItemClickListener {
    void linkItemClick(int position);

    void linkItemLongClick(int position);
}
