package app.cookbook

import android.text.TextUtils
import app.util.MmkvUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The whole list is kept as one JSON string under the key "cookbook". Every change reads the full
 * list, edits it and rewrites it.
 */
object CookbookRepository {

    @JvmStatic
    fun getRecipes():ArrayList<JDSKTC>{
        val rjStr = MmkvUtils.getString("cookbook")
        // A missing or empty stored string yields a new empty list. This matches saveList storing
        // "" for an empty list.
        if (TextUtils.isEmpty(rjStr)){
            return arrayListOf()
        }
        val listType: Type = object : TypeToken<List<JDSKTC>>() {}.type
        val gson = Gson()
        return gson.fromJson<ArrayList<JDSKTC>>(rjStr, listType)
    }

    fun update(item:JDSKTC){
        val recipes = getRecipes()
        for (index in recipes.indices){
            if (recipes[index].name === item.name){
                recipes[index] = item
            }
        }
        saveList(recipes)
    }

    fun remove(item:JDSKTC){
        val rjList = getRecipes()
        val iterator = rjList.iterator()
        while (iterator.hasNext()){
            if (iterator.next().name === item.name){
                iterator.remove()
            }
        }
        saveList(rjList)
    }

    /**
     * Entries with a matching name are dropped before the item is appended, so it ends up last.
     */
    fun add(item:JDSKTC){
        val rjList = getRecipes()
        val iterator = rjList.iterator()
        while (iterator.hasNext()){
            if (iterator.next().name === item.name){
                iterator.remove()
            }
        }
        rjList.add(item)
        saveList(rjList)
    }

    fun saveList(list:List<JDSKTC>){
        if (list.isEmpty()){
            MmkvUtils.putString("cookbook","")
        }else{
            MmkvUtils.putString("cookbook",
                Gson().toJson(list)
            )
        }
    }
}
