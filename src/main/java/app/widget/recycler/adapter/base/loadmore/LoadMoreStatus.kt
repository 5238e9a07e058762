package app.widget.recycler.adapter.base.loadmore

/**
 * 定义加载更多的状态
 */
enum class LoadMoreStatus {

    /**
     * 完成
     */
    Complete,

    /**
     * 加载中
     */
    Loading,

    /**
     * 加载失败
     */
    Fail,

    /**
     * 加载结束，不再加载
     */
    End
}
