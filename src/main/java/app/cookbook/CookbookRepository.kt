/*
 * Stores the recipe list as one Gson JSON string under the MMKV key "cookbook". Each change reads
 * the whole list, edits it in memory and writes it back through saveList, so nothing is cached
 * between calls. update matches entries by id, while add and remove match by title.
 */
package app.cookbook

import android.text.TextUtils
import app.util.MmkvUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object CookbookRepository {

    @JvmStatic
    fun getRecipes():ArrayList<Cookbook>{
        val json = MmkvUtils.getString("cookbook")
        // saveList writes an empty string for an empty list, so that case returns a new list
        // without parsing.
        if (TextUtils.isEmpty(json)){
            return arrayListOf()
        }
        val listType: Type = object : TypeToken<List<Cookbook>>() {}.type
        val gson = Gson()
        return gson.fromJson<ArrayList<Cookbook>>(json, listType)
    }

    fun update(item:Cookbook){
        val recipes = getRecipes()
        for (index in recipes.indices){
            if (recipes[index].id == item.id){
                recipes[index] = item
            }
        }
        saveList(recipes)
    }

    fun remove(item:Cookbook){
        val recipes = getRecipes()
        val iterator = recipes.iterator()
        while (iterator.hasNext()){
            if (iterator.next().title == item.title){
                iterator.remove()
            }
        }
        saveList(recipes)
    }

    /**
     * Dropping entries with the same title first means re-adding an item moves it to the end.
     */
    fun add(item:Cookbook){
        val recipes = getRecipes()
        val iterator = recipes.iterator()
        while (iterator.hasNext()){
            if (iterator.next().title == item.title){
                iterator.remove()
            }
        }
        recipes.add(item)
        saveList(recipes)
    }

    fun saveList(list:List<Cookbook>){
        if (list.isEmpty()){
            MmkvUtils.put("cookbook","")
        }else{
            MmkvUtils.put("cookbook",
                Gson().toJson(list)
            )
        }
    }
}
