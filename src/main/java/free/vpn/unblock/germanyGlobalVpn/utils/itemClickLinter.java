package free.vpn.unblock.germanyGlobalVpn.utils;

public interface itemClickLinter {
    void linkItemClick(int position);

    void linkItemLongClick(int position);
}
