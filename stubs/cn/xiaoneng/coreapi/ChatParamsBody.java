// Stand-in for Xiaoneng (Ntalker) chat parameters: the fields the app fills before starting a chat.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String erpParam;
    public ItemParams itemparams = new ItemParams();

    /** Goods shown in the chat window. */
    public static class ItemParams {
        public int appgoodsinfo_type;
    }
}
