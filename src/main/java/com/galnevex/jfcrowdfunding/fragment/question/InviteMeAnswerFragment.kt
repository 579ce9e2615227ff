/*
 * Fragment that shows a paged list of questions the user is invited to answer, with a button that
 * jumps back to the top. onViewCreated binds the views, asks for page 1 and sets up the
 * RecyclerView, whose adapter reads the shared mList. Each page request goes through
 * QuestionRequsetManager and comes back in a callback: processingData replaces mList on REFRESH or
 * appends to it on LOADMORE, then reports to the single OnRefreshAndLoadMoreListener. currentPage
 * and totalPageCount decide whether loadMore asks for another page. Item clicks call the server to
 * check the question first and open another screen only after it answers.
 */
package com.galnevex.jfcrowdfunding.fragment.question

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration
import com.galnevex.baselibrary.dialog.LoadingFlashView
import com.galnevex.baselibrary.utils.normalutils.ClickUtils
import com.galnevex.baselibrary.utils.normalutils.HelpUtil
import com.galnevex.jfcrowdfunding.R
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack
import com.galnevex.jfcrowdfunding.adapter.QustionAndAnswerAdapter
import com.galnevex.jfcrowdfunding.adapter.ToBeEvaluatedCenterListAdapter
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil
import com.galnevex.jfcrowdfunding.base.BaseFragment
import com.galnevex.jfcrowdfunding.bean.CommonBooleanResponse
import com.galnevex.jfcrowdfunding.bean.InviteMeAnswerListResponse
import com.galnevex.jfcrowdfunding.bean.QuestionMultiEntity
import com.galnevex.jfcrowdfunding.bean.ToBeEvaluatedListResponse
import com.galnevex.jfcrowdfunding.interfacerequestutils.question.QuestionRequsetManager
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class InviteMeAnswerFragment : BaseFragment() {
    private var mNestedScrollView: NestedScrollView? = null
    private var mRvGoodsList: RecyclerView? = null
    private var mLlNoData : LinearLayout?= null
    private var mIvToTop: ImageView?= null
    private var mTvNoDataTips: TextView?= null

    private var mQustionAndAnswerAdapter: QustionAndAnswerAdapter? = null
    private var mDividerLinearItemDecoration: DividerLinearItemDecoration?=null

    /**
     * Read from the arguments that newInstance writes under CURRENT_POSITION.
     */
    private var currentPosition: Int = 0
    /**
     * One-based index of the last page asked for; loadMore raises it before sending the request,
     * and a failed load-more lowers it again.
     */
    private var currentPage: Int = 1
    /**
     * Set only by setData, so only a refresh updates it; loadMore sends no request once
     * currentPage reaches it.
     */
    private var totalPageCount: Int = 0
    /**
     * The adapter gets this same list, so each change to it is followed by a notify call on the
     * adapter.
     */
    private val mList: MutableList<QuestionMultiEntity> = mutableListOf()


    private  var loadingView: LoadingFlashView? = null


    /**
     * Only one listener is kept; until one is set, every refresh and load-more notification is
     * skipped.
     */
    private var onRefreshAndLoadMoreListener : OnRefreshAndLoadMoreListener ?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            currentPosition = requireArguments().getInt(CURRENT_POSITION)
        }
    }
    
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invite_me_answer, container, false)
    }


    /**
     * initView must run first, because the later steps use the views it binds. The page-1 request
     * is asynchronous, and its reply may arrive after initRecycleView has built the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initRecycleView()
    }


    private fun initView(view: View){
        mNestedScrollView = view.findViewById(R.id.nestedScrollView)
        mRvGoodsList = view.findViewById(R.id.rv_goods_list)
        loadingView = view.findViewById(R.id.loadingView)
        mLlNoData = view.findViewById(R.id.ll_no_data)
        mTvNoDataTips = view.findViewById(R.id.tv_no_data_tips)
        mTvNoDataTips?.text = resources.getString(R.string.question_invite_me_answer_no_data)

        mIvToTop = view.findViewById(R.id.iv_to_top)
        mIvToTop?.setOnClickListener(   object :View.OnClickListener{
            override fun onClick(v: View?) {
                recyclerViewScrollToPosition()
            }
        } )
    }

    /**
     * The scroll listener is set only on API 23 and above, where View.setOnScrollChangeListener
     * exists; on older devices the to-top button keeps the visibility it has in the layout.
     */
    private fun initRecycleView() {
        // 在API 23 当中
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView!!.setOnScrollChangeListener(object :View.OnScrollChangeListener{
                override fun onScrollChange(
                    v: View?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Example: with a screen height of 1920 px, scrollY 1000 hides the button and
                    // scrollY 2500 shows it, so it appears only after more than one screen of
                    // scrolling.
                    if (abs(scrollY) < ScreenUtil.getScreenHeight(mActivity)) {
                        mIvToTop!!.visibility = View.GONE
                    } else {
                        mIvToTop!!.visibility = View.VISIBLE
                    }
                }

            })
        }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRvGoodsList!!.layoutManager = layoutManager
        mQustionAndAnswerAdapter = QustionAndAnswerAdapter(mList)


        // The decoration is built once; on later calls it is removed before it is added, so it is
        // never attached twice and gaps between items do not double.
        if (mDividerLinearItemDecoration == null) {
            mDividerLinearItemDecoration = DividerLinearItemDecoration(
                resources.getColor(R.color.gray_F8F8F8),
                resources.getDimensionPixelOffset(R.dimen.dp_3),
                resources.getColor(R.color.gray_F8F8F8),
                resources.getDimensionPixelOffset(R.dimen.dp_3)
            )

            mRvGoodsList!!.addItemDecoration(mDividerLinearItemDecoration!!)
        }else{
            mRvGoodsList!!.removeItemDecoration(mDividerLinearItemDecoration!!)
            mRvGoodsList!!.addItemDecoration(mDividerLinearItemDecoration!!)
        }

        // 把适配器加到列表中
        mRvGoodsList!!.adapter = mQustionAndAnswerAdapter

        mQustionAndAnswerAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    // The tapped row is cast to the invite list's ListBean.
                    val item = adapter.getItem(position) as InviteMeAnswerListResponse.DataBean.ListBean?
                    when (view.id) {
                        // Tapping the card checks the question's status and opens the detail
                        // screen only if that check succeeds.
                        R.id.mShadowLayout -> {
                            if (ClickUtils.is1000Click()) return
                            checkQuestionStatus(item!!.goodsId, item.questionId)
                        }

                        R.id.tv_go_answer -> {
                            if (ClickUtils.is1000Click()) return
                            // The answer flow starts only when answerFlag is 0; any other value
                            // ignores the tap.
                            if (item!!.answerFlag == 0) {
                                checkAnswerCount(item)
                            }
                        }
                    }
                }
            })
        

    }


    /**
     * 首次获取的时候使用
     */
    fun initData() {
        currentPage = 1
        getInviteMeAnswerList(currentPage, PAGE_SIZE, REFRESH, false,HelpUtil.getUserToken())
    }


    /**
     * 下拉刷新
     */
    fun refresh(isScrollTop: Boolean) {
        // The page resets to 1 at once, but totalPageCount and mList keep their old values until
        // the reply reaches setData.
        currentPage = 1
        getInviteMeAnswerList(1, PAGE_SIZE, REFRESH, false,HelpUtil.getUserToken())
        if (isScrollTop) {
            // The scroll happens right away, before the new data arrives.
            mNestedScrollView!!.scrollTo(0,0)
        }
    }


    /**
     * 加载更多
     */
    fun loadMore() {
        // Example: with currentPage 2 and totalPageCount 3, page 3 is requested. With currentPage
        // 3, no request is sent and the listener is only told that loading has finished.
        if (currentPage < totalPageCount) {
            currentPage++
            getInviteMeAnswerList(currentPage, PAGE_SIZE, LOADMORE, false,HelpUtil.getUserToken())
        } else {
            if (onRefreshAndLoadMoreListener != null) onRefreshAndLoadMoreListener!!.doFinishLoadMore(LOADMORE)
        }
    }



    /**
     * 获取邀请我回答的列表
     */
    fun getInviteMeAnswerList(currentPage: Int, pageSize: Int, actionType: Int, isShowDialog: Boolean, token: String?) {

        // All callers in this class pass false, so the page loads without the loading view.
        if (isShowDialog){
            showLoadingYD(loadingView, 2)
        }
        QuestionRequsetManager.getInstance()
            .getInviteFaqPageList(
                currentPage,
                pageSize,
                token,
                object : IHomeResultCallBack<InviteMeAnswerListResponse> {
                    override fun onSuccess(data: InviteMeAnswerListResponse?) {
                        hideLoadingYD(loadingView)
                        // A null reply only hides the loading view; no listener method is called.
                        if (data != null) {
                            processingData(data,actionType)
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        hideLoadingYD(loadingView)
                        if (actionType == LOADMORE) {
                            // The parameter currentPage is the page that was requested, and it
                            // hides the field of the same name. Example: if page 4 fails while the
                            // field is still 4, the field goes back to 3 so the next loadMore asks
                            // for 4 again. If a refresh has set the field to 1 in the meantime, it
                            // is left alone.
                            if (this@InviteMeAnswerFragment.currentPage == currentPage) {
                                this@InviteMeAnswerFragment.currentPage = currentPage - 1
                            }
                            onRefreshAndLoadMoreListener?.doFinishLoadMore(LOADMORE)
                        } else {
                            // A failed refresh passes null as the response.
                            onRefreshAndLoadMoreListener?.doFinishRefresh(null, actionType)
                        }
                    }

                    override fun onResult(s: String) {

                    }
                }

            )
    }


    /**
     * 处理显示数据
     */
    private fun processingData( inviteMeAnswerListResponse : InviteMeAnswerListResponse,actionType : Int){
        if (actionType == REFRESH){
            setData(inviteMeAnswerListResponse)
            onRefreshAndLoadMoreListener?.doFinishRefresh(inviteMeAnswerListResponse,actionType)
        } else if (actionType == LOADMORE){
            // An empty load-more page tells the listener there is no more data and leaves mList
            // unchanged.
            if (inviteMeAnswerListResponse.data.list.size == 0){
                onRefreshAndLoadMoreListener?.doFinishLoadMoreWithNoMoreData(inviteMeAnswerListResponse,actionType)
            }else{
                addData(inviteMeAnswerListResponse)
                onRefreshAndLoadMoreListener?.doFinishLoadMore(inviteMeAnswerListResponse,actionType)
            }

        }

        // The empty-list view depends on the total item count the server reports, not on mList's
        // size, and it is updated for both action types.
        doHideNoDataView(mLlNoData, inviteMeAnswerListResponse.data.page.totalCount <= 0)
    }


    /**
     * 设置显示数据,第一次下拉刷新的时候调用
     */
    fun setData(
        inviteMeAnswerListResponse: InviteMeAnswerListResponse
    ) {
        totalPageCount = inviteMeAnswerListResponse.data.page.totalPageCount
        // The reply can arrive before initRecycleView has run, so the adapter is built here if
        // needed.
        if (mQustionAndAnswerAdapter == null){
            initRecycleView()
        }
        mList.clear()
        mList.addAll(inviteMeAnswerListResponse.data.list)
        mQustionAndAnswerAdapter!!.notifyDataSetChanged()
    }

    /**
     * 添加显示数据,加载更多的时候调用
     */
    fun addData(
        inviteMeAnswerListResponse: InviteMeAnswerListResponse
    ) {
        // Without an adapter the page is dropped. currentPage still moves ahead, so that page is
        // not requested again.
        if (mQustionAndAnswerAdapter == null){
            return
        }
        // Example: with 20 items shown and 20 new ones, rows 20 to 39 are reported as inserted, so
        // the existing rows are not redrawn.
        val startPos = mList.size
        mList.addAll(inviteMeAnswerListResponse.data.list)
        mQustionAndAnswerAdapter!!.notifyItemRangeInserted(startPos,inviteMeAnswerListResponse.data.list.size)
    }



    /**
     * 检验回答数量
     */
    private fun checkAnswerCount(listBean: InviteMeAnswerListResponse.DataBean.ListBean?){

        // The loading view is hidden again in both onSuccess and onError.
        showLoadingYD(loadingView, 2)
        QuestionRequsetManager.getInstance()
            .checkAnswerCount(
                listBean!!.questionId,
                HelpUtil.getUserToken(),
                object : IHomeResultCallBack<CommonBooleanResponse> {
                    override fun onSuccess(data: CommonBooleanResponse?) {
                        hideLoadingYD(loadingView)
                        // The publishing screen opens only when the server returns true; a false
                        // or null reply just closes the loading view.
                        if (data!= null && data.isData ){
                            IntentUtils.gotoPublishingProblemActivity(
                                listBean.goodsId,
                                listBean.goodsImg,
                                listBean.goodsName,
                                2,
                                listBean.questionId,
                                listBean.questionContent
                            )
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        hideLoadingYD(loadingView)
                        HelpUtil.showToast(mActivity, errorMsg)
                    }

                    override fun onResult(s: String) {

                    }
                }
            )

    }



    /**
     * 检验问题状态
     */
    private fun checkQuestionStatus(goodId: Long, questionId: Long){

        showLoadingYD(loadingView, 2)
        QuestionRequsetManager.getInstance()
            .checkQuestionStatus(
                questionId,
                HelpUtil.getUserToken(),
                object : IHomeResultCallBack<CommonBooleanResponse> {
                    // Any successful reply opens the detail screen; the boolean in the reply is
                    // not read.
                    override fun onSuccess(data: CommonBooleanResponse?) {
                        hideLoadingYD(loadingView)
                        IntentUtils.gotoQuestionDetailsActivity(goodId,questionId)
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        hideLoadingYD(loadingView)
                        HelpUtil.showToast(mActivity, errorMsg)
                    }

                    override fun onResult(s: String) {

                    }
                }
            )

    }




    // 使当前有数据该界面上的recyclerView滚动到顶部
    private fun recyclerViewScrollToPosition() {
            // The second scroll runs 100 ms later on the looper of the calling thread and resets
            // any scroll that moved the view after the first call.
            mNestedScrollView!!.scrollTo(0, 0)
            Handler().postDelayed(Runnable { mNestedScrollView!!.scrollTo(0, 0) }, 100)
    }


    /**
     * Its only action is to return early when ClickUtils.isFastDoubleClick reports a repeated tap.
     */
    inner class MyOnEvaluateClickListener : ToBeEvaluatedCenterListAdapter.OnEvaluateClickListener {
        override fun onItemClick(
            view: View,
            outerPosition: Int,
            innerPosition: Int,
            bean: ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO
        ) {

            if (ClickUtils.isFastDoubleClick()) return
        }

    }


    interface OnRefreshAndLoadMoreListener{
        /**
         * Called after a refresh finishes, with the response on success and null on failure.
         */
        fun doFinishRefresh(inviteMeAnswerListResponse : InviteMeAnswerListResponse?, type : Int)

        /**
         * Called after a load-more page with items has been added to the list.
         */
        fun doFinishLoadMore(inviteMeAnswerListResponse : InviteMeAnswerListResponse, type : Int)

        /**
         * Called without a response when no pages remain and no request is made, or when the
         * load-more request failed.
         */
        fun doFinishLoadMore(type : Int)

        /**
         * Called when a load-more request succeeds but returns no items.
         */
        fun doFinishLoadMoreWithNoMoreData(inviteMeAnswerListResponse : InviteMeAnswerListResponse, type : Int)
    }

    fun setOnRefreshAndLoadMoreListener( onRefreshAndLoadMoreListener : OnRefreshAndLoadMoreListener){
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener
    }
    
    companion object {
        const val CURRENT_POSITION = "current_position"
        
        @JvmStatic
        fun newInstance(position : Int): InviteMeAnswerFragment {
            val inviteMeAnswerFragment = InviteMeAnswerFragment()
            val bundle = Bundle()
            bundle.putInt(CURRENT_POSITION,position)
            inviteMeAnswerFragment.arguments = bundle
            return inviteMeAnswerFragment
        }

        /**
         * Action types travel with each request so that the callback knows whether to replace the
         * list or add to it.
         */
        private const val REFRESH: Int = 1

        private const val LOADMORE: Int = 2

        /**
         * Number of items asked for in each page request.
         */
        private const val PAGE_SIZE: Int = 20
    }
}
