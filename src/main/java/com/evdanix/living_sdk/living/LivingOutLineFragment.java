/*
 * Shows a playback screen's two side panels, a chapter outline list and a chat history list, and
 * switches between them from the top button and the outline's close text. Chat history comes
 * either through the presenter, fetched or read from a cached text file under chatcache depending
 * on the host activity's actionConfig, or as an EventBus message. chatDataOK turns it into
 * DuiaChatMessage items, and vodInitAdapter shows them. Pull-to-refresh prepends earlier messages
 * ten at a time by moving currentIndexP backwards through chatMsgList. The host activity must be a
 * LivingSDKBaseActivity that implements the load-more listener.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.util.EventTracker;
import com.evdanix.living_sdk.core.util.ToastUtil;
import com.evdanix.living_sdk.core.config.LivingSwitchConfig;
import com.evdanix.living_sdk.core.tools.LivingFileUtils;
import com.evdanix.living_sdk.core.tools.ShareHelper;
import com.evdanix.living_sdk.living.adapter.ChapterListAdapter;
import com.evdanix.living_sdk.living.adapter.VodChatAdapter;
import com.evdanix.living_sdk.living.duiachat.ChapterInfo;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.record.chat.VodChatMessageItem;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.living.chain.KitFilterChain;
import com.evdanix.living_sdk.living.ui.living.chain.PlayerResponse;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordChatMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGPosMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGXNMsg;
import com.evdanix.living_sdk.living.ui.record.chat.castchatbiz.VODFragmentContract;
import com.evdanix.living_sdk.living.ui.record.chat.castchatbiz.VODFragmentPresenter;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.living.util.LivingUtils;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.evdanix.tongji.report.VodStatReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingOutLineFragment extends Fragment implements View.OnClickListener, VODFragmentContract.view, TimeCount.onTimeListener {
    /**
     * Static holder behind newInstance; cleared in onDetach only when it still points at this
     * object.
     */
    private static LivingOutLineFragment instance;
    public String TAG = "LivingOutLineFragment";
    View rootView;
    private ListView outline_listview;
    private ChapterListAdapter<ChapterInfo> adapter;
    /**
     * Backing list shared with the outline adapter; notifyData refills it in place so the adapter
     * sees the change without being rebuilt.
     */
    private List<ChapterInfo> pageList;
    public RelativeLayout lin_parentlistview;
    /**
     * 聊天列表
     */
    public ListView pulllist_vodchat;
    private SwipeRefreshLayout srl_chat_content;
    private RelativeLayout rl_chat;
    private RelativeLayout rl_dagang;
    int skuid;
    private ImageView zixun_huang;
    private ImageView iv_share;
    private RelativeLayout rl_title_dagang;
    private ImageView iv_vodChatEdit;
    public View footer;
    public RelativeLayout xlistview_footer_content;
    private VODFragmentPresenter vodFragmentPresenter;
    public ArrayList<VodChatMessageItem> listVCM;
    public VodChatAdapter<DuiaChatMessage> vodChatAdapter;
    public TextView li_renshu_txt;
    TimeCount timeCount;
    private TextView tv_dagang_close;
    /*加载更多数据监听*/
    private VODFragmentContract.loadMoreClickListener loadMoreClickListener;
    private VODFragmentContract.OnPlayerLocationListener playerLocationListener;
    /**
     * Copy of the list last handed to vodInitAdapter; pull-to-refresh prepends older messages to
     * it and passes it back into vodInitAdapter.
     */
    private List<DuiaChatMessage> listVCM_rf;
    /**
     * Every converted chat message in send order; pull-to-refresh slices ten-item windows out of
     * it ending at currentIndexP.
     */
    List<DuiaChatMessage> chatMsgList = new ArrayList<>();
    //记录当前listview的位置
    private int currentIndexP = -1;
    private Activity ctx;
    //保存聊天消息的时间
    public List arrayList_Chat = null;
    //标识此时弹幕聊天是否在按照一帧一帧的来处理
    public boolean controlOneByOne = false;
    /**
     * Chooses what the top button does: 1 after setDGXNShow opens the outline, 3 after
     * initZXorShare finds action 2048 reports a consult click, and the default 2 only posts the
     * "gone" SDK message.
     */
    public int DGORXN = 2;
    //一帧一帧添加聊天记录，记录上一次最后APosition的位置
    public int oneByOneCurrentMax;


    /**
     * Returns one shared instance until it is detached, so fields such as DGORXN, skuid and chat
     * state carry over between uses.
     */
    public static LivingOutLineFragment newInstance() {
        if (instance == null) {
            instance = new LivingOutLineFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView so the outline adapter and item clicks always see a non-null
        // list.
        pageList = new ArrayList<>();
        // Registered here and unregistered in onDetach, so the subscribers below receive events
        // for the whole time the fragment is attached.
        EventBus.getDefault().register(this);
        ChatKitTools.initResouse(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.duia_living_fragment_classoutline, container, false);
        outline_listview = (ListView) rootView.findViewById(R.id.outline_listview);
        // ctx is already set because onAttach runs before onCreateView.
        adapter = new ChapterListAdapter<>(pageList, ctx);
        outline_listview.setAdapter(adapter);
        outline_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击列表跳跳视频
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pageList != null && pageList.get(position) != null) {
                    // Asks the player to seek to the tapped chapter by posting that chapter's page
                    // timestamp.
                    EventBus.getDefault().post(new EventRecordDGPosMsg(pageList.get(position).getPageTimeStamp()));
                }
            }
        });
        rl_chat = (RelativeLayout) rootView.findViewById(R.id.rl_chat);
        rl_dagang = (RelativeLayout) rootView.findViewById(R.id.rl_dagang);
        lin_parentlistview = (RelativeLayout) rootView.findViewById(R.id.lin_parentlistview);
        pulllist_vodchat = (ListView) rootView.findViewById(R.id.pulllist_vodchat);
        srl_chat_content = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_chat_content);
        li_renshu_txt = (TextView) rootView.findViewById(R.id.li_renshu_txt);
        tv_dagang_close = (TextView) rootView.findViewById(R.id.tv_dagang_close);
        zixun_huang = (ImageView) rootView.findViewById(R.id.zixun_huang);
        iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
        rl_title_dagang = (RelativeLayout) rootView.findViewById(R.id.rl_title_dagang);
        iv_vodChatEdit = (ImageView) rootView.findViewById(R.id.iv_vodChatEdit);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KitFilterChain filterChain = new KitFilterChain();
        filterChain.doFilter(null, new PlayerResponse(), filterChain);
        //sdk message
        EventBus.getDefault().post(new EventDuiaSDKMsg(11,"hidePeople"));
        setListener();
        vodInitData();
    }

    private void setListener() {
        zixun_huang.setOnClickListener(this);
        tv_dagang_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_vodChatEdit.setOnClickListener(this);
        srl_chat_content.setOnRefreshListener(refreshListener);
        srl_chat_content.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.living_color_refresh));
    }

    private void vodInitData() {
        initZXorShare();
        // Runs for 30,000 ms with a 1,000 ms step; when it finishes, itsTimeToDo clears
        // controlOneByOne.
        timeCount = new TimeCount(30 * 1000, 1000);
        timeCount.setOnTimeFinish(this, 1);
        // Reuses the list when the shared instance is shown again, otherwise creates it.
        if (listVCM != null) {
            listVCM.clear();
        } else {
            listVCM = new ArrayList<>();
        }
        if (getActivity() != null) {
            vodFragmentPresenter = new VODFragmentPresenter(this, getActivity());
            // With action 4 or 16 the chat loads only when action 32 is also present: by request
            // when no cache file exists for this relive id, otherwise from the cache. Without 4 or
            // 16, action 128 alone reads the cache, and chatDataFaile falls back to a request if
            // that fails.
            if (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 4) || LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 16)) {
                if (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 32)) {
                    boolean isHasCache = LivingFileUtils.isFileExists(LivingFileUtils.rootPath + "duialiving" + File.separator + "0/chatcache/" + getreLiveId() + ".txt");
                    if (!isHasCache) {
                        vodFragmentPresenter.postHttpGetChatData(0);
                    } else {
                        vodFragmentPresenter.getOffLineChatData();
                    }
                }
            } else {
                if (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 128)) {
                    vodFragmentPresenter.getOffLineChatData();
                }
            }
        }
    }

    /**
     * 下拉刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Defers the work by 500 ms so the refresh spinner shows briefly before it is stopped.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    srl_chat_content.setRefreshing(false);
                    // -1 means the earliest stored message is already shown, so the pull only
                    // stops the spinner.
                    if (currentIndexP == -1) {
                        return;
                    }
                    if (timeCount != null) {
                        timeCount.cancel();
                        // Restarts the 30-second window during which controlOneByOne stays true
                        // after a pull.
                        timeCount.start();
                        controlOneByOne = true;
                        if (chatMsgList != null && chatMsgList.size() != 0) {
                            //如果不够10条，就有多少加多少
                            if (currentIndexP < 10) {
                                if (listVCM_rf != null) {
                                    Log.e(TAG, "LivingOutLineFragment>>>>>>>>listVCM_rf.size>" + listVCM_rf.size());
                                    listVCM_rf.addAll(0, chatMsgList.subList(0, currentIndexP));
                                    currentIndexP = -1;
                                    vodInitAdapter(listVCM_rf, VodChatLoadTay.VOD_CHATLISTADAPTER_REFRESH, currentIndexP);
                                }
                            } else {
                                if (listVCM_rf != null) {
                                    // Example: currentIndexP 25 prepends chatMsgList items 15 to
                                    // 24 and moves the index to 15.
                                    listVCM_rf.addAll(0, chatMsgList.subList(currentIndexP - 10, currentIndexP));
                                    currentIndexP = currentIndexP - 10;
                                    vodInitAdapter(listVCM_rf, VodChatLoadTay.VOD_CHATLISTADAPTER_REFRESH, currentIndexP);
                                }
                            }
                        }
                    }
                }
            }.sendEmptyMessageDelayed(0, 500);
        }
    };

    /**
     * 设置聊天适配器
     */
    public void vodInitAdapter(List<DuiaChatMessage> mDatas, VodChatLoadTay tay, int currentIndexP) {
        if (getActivity() != null) {
            // Records where the next pull-to-refresh should start reading backwards in
            // chatMsgList.
            this.currentIndexP = currentIndexP;
            listVCM_rf = new CopyOnWriteArrayList<>();
            listVCM_rf.addAll(mDatas);
            // The first call creates the adapter and inflates the footer; later calls only swap
            // the data and notify, so footer and xlistview_footer_content are set from the first
            // call onward.
            if (vodChatAdapter == null) {
                vodChatAdapter = new VodChatAdapter<>(pulllist_vodchat, mDatas, ctx);
                //设置适配器
                footer = LayoutInflater.from(getActivity()).inflate(R.layout.duia_living_layout_listfooter, null, false);
                xlistview_footer_content = (RelativeLayout) footer.findViewById(R.id.xlistview_footer_content);
                pulllist_vodchat.setAdapter(vodChatAdapter);
            } else {
                vodChatAdapter.mDatas = mDatas;
                vodChatAdapter.notifyDataSetChanged();
            }
            // Removing before adding keeps a single footer on the list. Other load types leave the
            // list without a footer.
            if (tay == VodChatLoadTay.VOD_CHATLISTADAPTER_REFRESH) {
                pulllist_vodchat.removeFooterView(footer);
                pulllist_vodchat.addFooterView(footer);
            } else {
                pulllist_vodchat.removeFooterView(footer);
            }
            // Replaced on every call. A tap asks the activity to load more and then hides the
            // footer until the next REFRESH.
            xlistview_footer_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreClickListener != null)
                        loadMoreClickListener.onLoadMoreClick();
                    pulllist_vodchat.removeFooterView(footer);

                }
            });

            // Size of the list just shown, kept as the high-water mark for adding messages one by
            // one.
            oneByOneCurrentMax = mDatas.size();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        // Undoes the EventBus registration and drops the chat lists, the adapter and the timer.
        // The shared instance is released so the next newInstance call creates a fresh one.
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Only clears the holder if it still refers to this object, so a newer instance is not
        // dropped.
        if (instance == this) {
            instance = null;
        }
        if (listVCM != null) {
            listVCM.clear();
            listVCM = null;
        }
        if (arrayList_Chat != null) {
            arrayList_Chat.clear();
            arrayList_Chat = null;
        }
        vodChatAdapter = null;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        controlOneByOne = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = getActivity();
        // Throws ClassCastException if the host activity does not implement the load-more
        // listener.
        loadMoreClickListener = (VODFragmentContract.loadMoreClickListener) ctx;
    }


    public void notifyData(List<ChapterInfo> pageInfo) {
        if (pageList != null) {
            // A null pageInfo leaves the outline empty instead of keeping old chapters.
            pageList.clear();
            if (pageInfo != null)
                pageList.addAll(pageInfo);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position, List<ChapterInfo> pageInfo) {
        notifyData(pageInfo);
        if (outline_listview != null)
            outline_listview.setSelection(position);
    }

    @Override
    public String getwebcastId() {
        return RecordPlayActivity.webcastId;
    }

    @Override
    public String getreLiveId() {
        // Unchanged unless the activity has action 128 or 256, when a cached file path is cut down
        // to the id part.
        String vodMsg = RecordPlayActivity.vodMsg;
            if (getActivity() != null && (LivingVodHelper.containAction(StringUtils.subIntNull(((LivingSDKBaseActivity) getActivity()).actionConfig), 128) || LivingVodHelper.containAction(StringUtils.subIntNull(((LivingSDKBaseActivity) getActivity()).actionConfig), 256))) {
                if (StringUtils.subStrNull(vodMsg).contains("_finish")) {
                    // Example: ".../duialiving/0/abc_finish" becomes "abc", the text between
                    // "duialiving/0/" and "_finish".
                    vodMsg = vodMsg.substring(vodMsg.indexOf("duialiving/0/") + "duialiving/0/".length(), vodMsg.indexOf("_finish"));
                }
                if (!TextUtils.isEmpty(vodMsg) && vodMsg.endsWith("/record.xml")) {
                    // Example: ".../duialiving/0/123/record.xml" becomes "123".
                    vodMsg = vodMsg.substring(vodMsg.indexOf("duialiving/0/") + "duialiving/0/".length(), vodMsg.indexOf("/record.xml"));
                }
            }
        return vodMsg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCCVodChatData(EventCCRecordChatMsg castChatMsg) {
        // Chat delivered over EventBus goes through the same conversion as presenter results.
        chatDataOK(castChatMsg.getArrayList());
    }

    /**
     * 处理返回的聊天数据
     *
     * @param object1 聊天记录列表
     */
    @Override
    public void chatDataOK(Object object1) {
        if (object1 != null) {
            // Cleared first so a second delivery replaces the old messages instead of appending to
            // them.
            chatMsgList.clear();
            listVCM = (ArrayList<VodChatMessageItem>) object1;
            if (listVCM == null || listVCM.size() == 0) return;
            arrayList_Chat = new ArrayList();
            for (VodChatMessageItem cmi : listVCM) {
                // Keeps each message's send time, in the same order as chatMsgList.
                arrayList_Chat.add(cmi.getTime());
                DuiaChatMessage dcm = new DuiaChatMessage();
                dcm.setSendName(cmi.getSender());
                dcm.setStr_text(cmi.getMsg());
                dcm.setStr_rich(cmi.getMsg());
                dcm.setSendTime(cmi.getTime());
                dcm.setChatType(cmi.getChatType());
                String sendHeadImg = cmi.getSendHeadImg();
                // With no sender image, the image URL is taken from the headImg attribute inside
                // the message markup: the text after headImg=" up to the next quote followed by a
                // space. If no such quote follows, the image stays empty.
                if (TextUtils.isEmpty(sendHeadImg)) {
                    if (dcm.getStr_rich().contains("headImg=\"")) {
                        int start = dcm.getStr_rich().indexOf("headImg=\"") + "headImg=\"".length();
                        int end = dcm.getStr_rich().indexOf("\" ", start);
                        if (end >= 0) {
                            sendHeadImg = dcm.getStr_rich().substring(start, end);
                        }
                    } else if (dcm.getStr_text().contains("headImg=\"")) {
                        int start = dcm.getStr_text().indexOf("headImg=\"") + "headImg=\"".length();
                        int end = dcm.getStr_text().indexOf("\" ", start);
                        if (end >= 0) {
                            sendHeadImg = dcm.getStr_text().substring(start, end);
                        }
                    }
                }
                dcm.setHeadImg(sendHeadImg);
                chatMsgList.add(dcm);
            }
            // Writes the raw list to the cache file only when none exists yet, so later loads can
            // read it with getOffLineChatData.
            if (getActivity() != null && (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 128) || LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 32))) {
                String path = LivingFileUtils.rootPath + "duialiving" + File.separator + "0/chatcache/" + getreLiveId() + ".txt";
                boolean isHasCache = LivingFileUtils.isFileExists(path);
                if (!isHasCache) {
                    vodFragmentPresenter.saveChatData(path, listVCM);
                }
            }
        }
    }

    @Override
    public void chatDataFaile(Object object, int tag) {
        if (object == null) {
            // Tag 3 with a null result means the cached read failed; with action 128 the first
            // page is requested instead.
            if (tag == 3) {
                if (getActivity() != null) {
                    if (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 128)) {
                        vodFragmentPresenter.postHttpGetChatData(0);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zixun_huang) {
                // Posted on every tap, before the DGORXN branch.
                EventBus.getDefault().post(new EventDuiaSDKMsg(11,"gone"));
                //打开大纲或者聊天室
                if (DGORXN == 1) {
                    rl_dagang.setVisibility(View.VISIBLE);
                    rl_chat.setVisibility(View.GONE);
                    if (playerLocationListener!=null)
                        playerLocationListener.playerChanged(50, 1);

                } else if (DGORXN == 3){
                    if (ctx != null) {
                        EventTracker.trackEvent(ctx, skuid,
                                "回放咨询", "回放底部");
                        // Negative user ids are reported as 0.
                        VodStatReporter.report(((LivingSDKBaseActivity) getActivity()).userId < 0 ? 0 : ((LivingSDKBaseActivity) getActivity()).userId, LVDataTransfer.getInstance().getLvData().id,skuid, LivingUtil.getMacStr(ctx),0);

                    }
                }
        } else if (id == R.id.iv_vodChatEdit) {
                if (getActivity() != null) {
                    // With action 512 the chat cannot be written to, and the toast wording depends
                    // on whether action 4 is also set.
                    if (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 512)) {
                        if (LivingVodHelper.containAction(((LivingSDKBaseActivity) getActivity()).actionConfig, 4)) {
                            ToastUtil.showToast("亲，回放不能发言");
                        } else {
                            ToastUtil.showToast("亲，录播不能发言");
                        }
                    } else {
                        EventTracker.trackEvent(ctx, skuid,
                                "回放咨询", "回放底部聊天");
                        VodStatReporter.report(((LivingSDKBaseActivity) getActivity()).userId < 0 ? 0 : ((LivingSDKBaseActivity) getActivity()).userId, LVDataTransfer.getInstance().getLvData().id,skuid, LivingUtil.getMacStr(ctx),0);
                    }

                }
        } else if (id == R.id.tv_dagang_close) {
                //打开大纲或者聊天室
                rl_chat.setVisibility(View.VISIBLE);
                rl_dagang.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventDuiaSDKMsg(11,"visible"));
                if (playerLocationListener!=null)
                    playerLocationListener.playerChanged(50, 0);
        } else if (id == R.id.iv_share) {
                // Taps that come too close together are ignored.
                if(!LivingUtils.isFastDoubleClick()){
                    // Either leaves sharing to the host app through a broadcast named after the
                    // package, with title, sku and position extras, or shares directly through
                    // ShareHelper.
                    if (LivingSwitchConfig.getInstance().shareByBroadcast){
                        StringBuilder broadStr= new StringBuilder(getActivity().getPackageName()).append(".livingsdk.action.livingshare");
                        Intent in=new Intent(broadStr.toString());
                        in.putExtra("livingshareTitle", LVDataTransfer.getInstance().getLvData().title);
                        in.putExtra("livingshareSku", LVDataTransfer.getInstance().getLvData().skuID);
                        in.putExtra("livingsharePosition"
                                ,"回放底部分享");
                        getActivity().sendBroadcast(in);
                    }else {

                        if (getActivity()!=null){
                            String mTitle = LVDataTransfer.getInstance().getLvData().title;
                            // Titles longer than nine characters are cut, for example
                            // "ABCDEFGHIJKL" becomes "ABCDEFGHI..."; an empty title is passed as
                            // is.
                            String title = "".equals(StringUtils.subStrNull(mTitle)) ? mTitle
                                    : (mTitle.length() > 9 ? mTitle.substring(0, 9) + "..."
                                    : mTitle);
                            String className = ((LivingSDKBaseActivity) getActivity()).skuName;
                            String shareclassName = "".equals(StringUtils.subStrNull(className)) ? "..." : className;
                            String murl = "http://www.share-site.example/videoLive/public/govod/multiGovod?sku=" + skuid + "&isSkuIndex="
                                    + 1;

                            // Share type 1 is used when actionConfig contains action 4, otherwise
                            // 2.
                            ShareHelper.share(ctx, title, shareclassName, murl, LivingVodHelper.containAction(StringUtils.subIntNull(((LivingSDKBaseActivity) getActivity()).actionConfig), 4) ? 1 : 2, LVDataTransfer.getInstance().getLvData().className);
                        }
                    }
                }
        }

    }


    @Override
    public void itsTimeToDo(int which) {
        // Ends the 30-second window started by a pull-to-refresh.
        controlOneByOne = false;
    }

    /**
     * type为1时显示大纲入口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDGXNShow(EventRecordDGXNMsg dgxnMsg) {
        // Other types are ignored, so DGORXN and the button keep their current state.
        if (dgxnMsg.getType() == 1) {
            DGORXN = 1;
            zixun_huang.setVisibility(View.VISIBLE);
            zixun_huang.setImageResource(R.drawable.duia_zb_dagang);
        }
    }

    private void initZXorShare() {
        // Reads actionConfig from LVDataTransfer instead of the activity. Action 1024 shows the
        // share button, and action 2048 turns the top button into the consult entry.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 1024)) {
            iv_share.setVisibility(View.VISIBLE);
        }
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 2048)) {
            DGORXN = 3;
            zixun_huang.setVisibility(View.VISIBLE);
            zixun_huang.setImageResource(R.drawable.duia_zb_zixun1);
        }
    }

    public void setSkuID(int skuID) {
        // Used for event tracking, stats reports and the share link, so it should be set before
        // the buttons are tapped.
        this.skuid = skuID;
    }

    public void setOnPlayerLocationListener(VODFragmentContract.OnPlayerLocationListener playerLocationListener) {
        // Receives playerChanged calls when the outline is opened or closed; may stay null.
        this.playerLocationListener = playerLocationListener;
    }
}
