package app.cookbook

/**
 * 菜谱
 */
class Cookbook(
    /**
     * 编号
     */
    var id: Int = 0,

    /**
     * 名称
     */
    var title: String = "",

    /**
     * 说明
     */
    var description: String = "",

    /**
     * 包含的菜谱列表
     */
    var steps: MutableList<StepItem>? = null,

    /**
     * 封面图片资源
     */
    var cover: Int = 0
)
