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
    var name: String = "",

    /**
     * 说明
     */
    var description: String = "",

    /**
     * 包含的菜谱列表
     */
    var recipes: List<RecipeItem>? = null
)
