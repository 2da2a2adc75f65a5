/*
 * Keeps a category's filter tree (the roots in subList) and its sort options, and turns the chosen
 * nodes into request values: mCategoryId becomes "<_id>,<leaf values joined by ~>" and the default
 * sort comes from the selected sort node. setNewSubList and reload run the same sequence: apply
 * preset keys by marking selectedChild up each parent chain, build allSortLeafs (sort root first,
 * then the subList roots), then refresh the hint text, the sort id and the filter ids. Preset keys
 * are used up once applied, and allSortLeafs is cached until it is cleared.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class CategoryExt extends CategoryBase implements Serializable {

    public static final String FAKE_SORT_HINT_ID = "-99";
    /**
     * Separator between leaf values in the strings built by getLeafIdStr and getPresetLeafIdStr,
     * e.g. "7~8".
     */
    public static final String SPLITE_CHAR = "~";
	private static final String TAG = "CategoryExt";
	public String cardId;
	public String source;
	public String catId;
	public String catName;
	public String catIcon;
	public int catShowType;//0 ：筛选二维列表      1 ：频道一维列表  
	public List<CategoryTab> catTabs;// 频道一维列表Tab列表
	public String allSorts;
	public String h5_url;
	public boolean hasToplist;
	public int defaultType;
	/**
	 * initSorts compares this value with each sort option's value to pick the one that gets flag
	 * "1".
	 */
	public String defaultSort = "0";
	public PresetKey presetKeys;
	public List<String> preset_keys;
	public String hideVipTag;
	public String selectedWordsHint;
	/**
	 * Instance fields, so the flag and parent set on them by initSorts and buildSortNode affect
	 * only this object.
	 */
	protected CategorySort HOT = new CategorySort("0", "热播榜");
	protected CategorySort FAVORABLE = new CategorySort("4", "好评榜");
	protected CategorySort NEW = new CategorySort("5", "新上线");
	protected CategorySort MOVIE_HOT = new CategorySort("6", "热播榜");
	public List<CategorySort> sorts;// 当前列表显示的排序项
	/**
	 * Holds the last list accepted by setNewSubList; while it is non-empty, later lists are
	 * accepted only if presetKeys is set.
	 */
	public List<CategoryNode> newSubList;
	public List<CategoryNode> subList;
	/**
	 * Set by the first setDefaultSort call and not overwritten afterwards.
	 */
	public String mDefaultSort;

	public CategoryExt(String id, String name) {
		super(id, name);

		this.catId = id;
		this.catName= name;

		// _id becomes the head of mCategoryId in updateFilterIds.
		this._id = StringUtils.getInt(id, 0);
	}

	public void setCardInfo(String cardid, String s) {
		this.cardId = cardid;
		this.source = s;
	}

	/**
	 * 在子Node树中根据value找到对应的CategoryNode
	 * @param root
	 * @param value
	 * @return
	 */
    private CategoryNode findNodeByValue(CategoryNode root, String value) {
		// Depth-first, parent before children, so the first match in tree order wins; value must
		// be non-null.
		if (root == null) return null;
		if (value.equals(root.value)) {
		    return root;
		} 
		if (!StringUtils.isEmptyList(root.children)) {
		    for (int i = 0; i < root.children.size(); i++) {
                CategoryNode node = findNodeByValue(root.children.get(i), 
                        value);
                if (node != null) {
                    return node;
                }
            }
		}
        return null;
    }

    /**
     * 设置parent的selectedChild，并逐级向上设置
     * @param node
     */
    private void linkParentChain(CategoryNode node) {
        // Walks up to the root so each ancestor points at the child on the path: for leaf C under
        // B under A, B.selectedChild is C and A.selectedChild is B.
        if (node == null || node.parent == null) return;
        node.parent.selectedChild = node;
        if (node.parent != null) {
            linkParentChain(node.parent);
        }
    }

    /**
     * 选中一个Node,并逐级向上设置选中状态<br/>
     * 从subList中找到Value对应的CategoryNode
     * @param value
     */
    private void selectLeaf(String value) {
        // A value that matches nothing gives null, and linkParentChain then does nothing.
        CategoryNode node = findLeafInSubList(value);
        linkParentChain(node);
    }

    /**
     * 从subList中找到Value对应的CategoryNode
     * @param value
     * @return
     */
    private CategoryNode findLeafInSubList(String value) {
        // The search starts at each root's children, so a root's own value is never matched;
        // subList must be non-null here.
        for (CategoryNode node : subList) {
            if (node == null) continue;
            if (node.children != null) {
                for (CategoryNode child : node.children) {
                    CategoryNode temp = findNodeByValue(child, value);
                    if (temp != null) {
                        return temp;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 更新selectedWordsHint，用于选中项目显示
     */
    private void updateSelectedWordsHint() {
        // getSubLeafs returns a new list, so inserting into it leaves subList untouched.
        List<CategoryNode> leafs = getSubLeafs();

        if (!StringUtils.isEmptyList(allSortLeafs)) { // 查询当前选中的排序Leaf
            // When sorts exist, the first entry is the sort root from buildSortNode and its
            // selectedChild is the chosen sort; otherwise it is a subList root.
            CategoryNode sort = allSortLeafs.get(0).selectedChild;
            if (sort instanceof CategorySort || !leafs.contains(sort)) {
                leafs.add(0, sort);
            }
        }

        selectedWordsHint = "";
        for (CategoryNode node : leafs) {
            // Sort nodes are always shown; other nodes only with a value that is not "0" after
            // trimming. Leafs [sort "热播榜", "All" with value "0", "Drama" with value "7"] give "热播榜
            // · Drama · ".
            if (node instanceof CategorySort 
                    || (node!=null && node.value!=null && !node.value.trim().equals("0"))) {
                selectedWordsHint += node.name + " \u00B7 ";
            }
        }

        Logger.log(TAG, "updateSelectedWordsHint: selectedWordsHint=" + selectedWordsHint);
    }

    /**
     * 根据原始分类填充成Tree的形往
     */
    private CategoryNode buildSortNode() {
        CategoryNode sort = null;
        // With no sorts this returns null, and getAllSortLeafs then leaves the sort root out.
        if (this.sorts != null && this.sorts.size() > 0) {
            // Sorts already linked to a root are reused and only the selection is updated; if
            // mSort matches none, the earlier selection stays.
            if (this.sorts.get(0).parent != null) {
                sort = this.sorts.get(0).parent;
                for (CategorySort sortItem : this.sorts) {
                    if (this.mSort != null && this.mSort.equals(sortItem.value)) {
                        sort.selectedChild = sortItem;
                        break;
                    }
                }
            } else {
                sort = new CategoryNode();
                for (CategorySort sortItem : this.sorts) {
                    sortItem.parent = sort;
                    if (this.mSort != null && this.mSort.equals(sortItem.value)) {
                        sort.selectedChild = sortItem;
                    }
                }
            }
            // Children are rebuilt from sorts on each call so the root matches the current list.
            sort.children = new ArrayList<CategoryNode>();
            sort.children.addAll(sorts);
        }
        return sort;
    }
    
    /**
     * 过滤排序列
     */
    private void initSorts() {
        List<CategorySort> filterSorts = new ArrayList<CategorySort>();
        // Runs only when allSorts has at least two comma-separated parts; otherwise sorts is left
        // as it was.
        if (!StringUtils.isEmpty(this.allSorts)
                && this.allSorts.split(",").length > 1) {
            // NEW is the fallback default until one of the checks below matches defaultSort.
            setDefaultSort(NEW.value);
            // contains tests the whole allSorts string, so "0,5" adds HOT and NEW in that order.
            if (allSorts.contains(HOT.value)) {
                filterSorts.add(HOT);
                if (defaultSort.equals(HOT.value)) {
                    HOT.flag = "1";
                    setDefaultSort(HOT.value);
                }
            }
            if (allSorts.contains(NEW.value)) {
                filterSorts.add(NEW);
                if (defaultSort.equals(NEW.value)) {
                    NEW.flag = "1";
                    setDefaultSort(NEW.value);
                }
            }
            if (allSorts.contains(MOVIE_HOT.value)) {
                filterSorts.add(MOVIE_HOT);
                if (defaultSort.equals(MOVIE_HOT.value)) {
                    MOVIE_HOT.flag = "1";
                    setDefaultSort(MOVIE_HOT.value);
                }
            }
            if (allSorts.contains(FAVORABLE.value)) {
                filterSorts.add(FAVORABLE);
                if (defaultSort.equals(FAVORABLE.value)) {
                    FAVORABLE.flag = "1";
                    setDefaultSort(FAVORABLE.value);
                }
            }
            // sorts and filterSorts are the same list, so clearing it when only one option matched
            // leaves sorts empty too.
            sorts = filterSorts;
            if (filterSorts.size() <= 1) {
                filterSorts.clear();
            }
        }
    }

    /**
     * 获取当前的Leafs拼成的LeafId，String格式如下:"7~8~-99"
     */
    public String getLeafIdStr() {
        List<CategoryNode> leafs = getSubLeafs();
        String value = "";
        for (CategoryNode node : leafs) {
            // Null and "0" values are left out, so unselected levels add nothing.
            if (node.value != null && !node.value.equals("0")) {
                value =  value + node.value  + SPLITE_CHAR;
            }
        }
        // Drops the trailing separator: "7~8~" becomes "7~8"; an empty string stays empty.
        int index = value.lastIndexOf(SPLITE_CHAR);
        if (index >= 0 && (index + SPLITE_CHAR.length()) == value.length()) {
            value = value.substring(0, index);
        }
        Logger.log(TAG, "getLeafIdStrByLeafs:" + value);
        return value;
    }

    @Override
    public CategoryBase setDefaultSort(String defaultSort) {
        if(mDefaultSort ==  null) {
            mDefaultSort = defaultSort;
        }
        return super.setDefaultSort(defaultSort);
    }


    public void setCategory(String catId,String categoryName) {
        // An empty or unchanged id is ignored; the name is replaced only when non-empty.
        if (!StringUtils.isEmpty(catId) && !catId.equals(this.catId)) {
            this.catId = catId;
            // Holds only the bare id until updateFilterIds adds the leaf part.
            this.mCategoryId = this.catId;
            if (!StringUtils.isEmpty(categoryName)) {
                this.mCategoryName = categoryName;
            }
            this._id = StringUtils.toInt(mCategoryId, -1);
        }
    }

    /**
     * set new subList data
     */
    public void setNewSubList(List<CategoryNode> list) {
        Logger.log(TAG, "setNewSubListData");
        // Null or empty lists are ignored, keeping the current tree.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (this.newSubList == null) {
            this.newSubList = new ArrayList<CategoryNode>();
        }
        if (this.newSubList.size() == 0 || this.presetKeys != null) {
            this.newSubList.clear();
            this.newSubList.addAll(list);

            if (this.subList == null) {
                this.subList = new ArrayList<CategoryNode>();
            }
            this.subList.clear();
            this.subList.addAll(newSubList);
            // Clearing the cache makes getAllSortLeafs rebuild it with the new subList.
            if (this.allSortLeafs != null) {
                this.allSortLeafs.clear();
            }
            
            // Selection must come first so the hint and ids reflect the presets; getAllSortLeafs
            // must run before updateCategoryInfo because the hint reads allSortLeafs.
            selectLeafsByPresetKeys();
            getAllSortLeafs();
            updateCategoryInfo(true); // true:sortId; false:leafId
            updateCategoryInfo(false);
        }
    }

    public void setPresetKeys(PresetKey presetKeys) {
        Logger.log(TAG, "updatePresetKeys");
        this.presetKeys = presetKeys;
        // mCategoryId is rebuilt from the preset values at once, before the tree is selected by
        // reload or setNewSubList.
        updateFilterIds(true);
    }

    /**
     * 收集当前Node的子孙Leaf
     * @param node
     * @param list 收集到的Leafs
     * @param ignoreParent 是否忽略parent节点
     */
    public void collectLeafs(CategoryNode node, List<CategoryNode> list, boolean ignoreParent){
        CategoryNode child;
        // At the top level the node from getFirstLeaf is always added, even with value "0"; deeper
        // levels use getParentLeaf and stop at null or a "0" value.
        if (ignoreParent) {
            child = node.getFirstLeaf();
        } else {
            child = node.getParentLeaf();
        }
        if (child != null) {
            if (ignoreParent) {
                list.add(child);
                collectLeafs(child, list, false);
            } else {
                if (!ignoreParent && !"0".equals(child.value)) {
                        list.add(child);
                        collectLeafs(child, list, false);
                }
            }
        }
    }
    
    /**
     * add one sort item,if that sort item is not null
     */
    public void addSort(CategorySort c) {
    	if (c != null) {
    		// The list is created on first use; null items are ignored.
    		if(sorts == null)
    			sorts = new ArrayList<CategorySort>();
    		sorts.add(c);
    	}
    }

    /**
     * 更新分类筛选信息
     */
    public void updateCategoryInfo(boolean updateLeafsOrSorts) {
        Logger.log(TAG,"updateCategoryInfo:" + updateLeafsOrSorts);
        // The hint is refreshed on every call, so reload computes it twice.
        updateSelectedWordsHint();
        if (updateLeafsOrSorts) {
            updateSortIds();
        } else {
            updateFilterIds(false);
        }
    }

    /**
     * 获取CategoryedBase的categoryId参数的第二部分,格式类似:"7~8~-99",
     * id使用SPLITE_CHAR =（~）连接,如果最后一个是SPLITE_CHAR，将会去掉
     */
    public String getPresetLeafIdStr() {
        String value = "";
        // Same format as getLeafIdStr but from presetKeys.values, skipping empty and "0" entries;
        // empty when there are no presets.
        if (this.presetKeys != null && !StringUtils.isEmptyList(this.presetKeys.values)) {
            for (String leafId : presetKeys.values) {
                if (!StringUtils.isEmpty(leafId) && !leafId.equals("0")) {
                    value =  value + leafId  + SPLITE_CHAR;
                }
            }
            int index = value.lastIndexOf(SPLITE_CHAR);
            if (index >= 0 && (index + SPLITE_CHAR.length()) == value.length()) {
                value = value.substring(0, index);
            }
        }

        Logger.log(TAG, "getLeafIdStrByPresetKeys:" + value);
        return value;
    }

    /**
     * 更新过滤条件ID，根据需要，更新PresetKey或者Leafs选中项
     */
    public void updateFilterIds(boolean updatePresetKeyOrSubLeafs) {
        // Rebuilt from _id each time: _id 2 with leafs "7~8" gives "2,7~8", and with no leafs
        // "2,".
        mCategoryId = String.valueOf(_id);
        String leafId =  mCategoryId + "," ;
        String value = "";
        if (updatePresetKeyOrSubLeafs) {
            value = getPresetLeafIdStr();
        } else {
            value = getLeafIdStr();
        }
        mCategoryId = leafId +  value;
        Logger.log(TAG, "updateFilterIds: leafIdStr=" + value);
    }

    /**
     * update sort parameter's ID from the selected sort item
     */
    public void updateSortIds() {
        if (!StringUtils.isEmptyList(this.sorts)) {
            // The first sort's parent is the root built by buildSortNode; without a selected child
            // the default sort is left as it was.
            CategorySort cate = this.sorts.get(0);
            if (cate.parent != null && cate.parent.selectedChild != null) {
                setDefaultSort(cate.parent.selectedChild.value);
            }
        }
        Logger.log(TAG, "updateSortIds sortId:" + this.mSort);
    }
    
    /**
     * 设置presetKey的选中目录Tree
     */
    public void selectLeafsByPresetKeys() {
        Logger.log(TAG, "setSelectLeafByPresetKeys");
        if (this.presetKeys != null) {
            if (!StringUtils.isEmptyList(this.presetKeys.values)) {
                for (String newKey : presetKeys.values) {
                    if (!StringUtils.isEmpty(newKey) && !newKey.equals("0")) {
                        selectLeaf(newKey);
                    }
                }
            }
            // Cleared after use, so presets apply once; getPresetLeafIdStr then returns "" and
            // setNewSubList stops accepting new lists once newSubList has items.
            this.presetKeys = null;
        }
    }
    
    /**
     * 获取参与过滤的Leafs列表
     */
    public List<CategoryNode> getSubLeafs() {
        ArrayList<CategoryNode> leafs = new ArrayList<CategoryNode>();
        // A null subList gives an empty list.
        if (this.subList == null) return leafs;
        for (CategoryNode node : this.subList) {
            collectLeafs(node, leafs, true);
        }
        
        return leafs;
    }
    
    /**
     * Cached list of the sort root (when sorts exist) followed by the subList roots; rebuilt only
     * when null or empty.
     */
    private List<CategoryNode> allSortLeafs;
    /**
     * 获取参与排序+过滤的Leafs列表
     */
    public List<CategoryNode> getAllSortLeafs() {
        if (allSortLeafs == null || allSortLeafs.size() == 0) {
            allSortLeafs = new ArrayList<CategoryNode>();
            if (StringUtils.isEmptyList(this.sorts)) {
                // initSorts calls setDefaultSort, so the sort held before is saved and restored
                // afterwards unless it is empty or "1".
                String sort = this.mSort;
                initSorts();
                if (!StringUtils.isEmpty(sort) && !sort.equals("1")) setDefaultSort(sort);
            }
            CategoryNode sort = buildSortNode();
            if (sort != null) {
                allSortLeafs.add(sort);
            }
            if (!StringUtils.isEmptyList(this.subList)) {
                allSortLeafs.addAll(this.subList);
            }
        } else if (allSortLeafs.size() == 1 && !StringUtils.isEmptyList(this.sorts) && !StringUtils.isEmptyList(this.subList)) {
            allSortLeafs.addAll(this.subList);
        }
        return allSortLeafs;
    }

    /**
     * 当前排序不是固定排序项时重新过滤排序列
     */
    public void refreshSorts() {
        if (StringUtils.isEmpty(this.mSort) || this.mSort.equals("1")){
            initSorts();
        } else if (!this.mSort.equals("0") && !this.mSort.equals("4") && !this.mSort.equals("5") && !this.mSort.equals("6")){
            initSorts();
        }
    }
    
    /**
     * 按presetKey重新选中并刷新排序与过滤信息
     */
    public void reload() {
        // Same sequence as in setNewSubList, but the lists and the allSortLeafs cache are kept.
        selectLeafsByPresetKeys();
        getAllSortLeafs();
        updateCategoryInfo(true); // true:sortId; false:leafId
        updateCategoryInfo(false);
    }
    
    /**
     * 获取CategoryedBase的categoryId参数的第二部分
     */
    public String getCategoryTail() {
        String result = "";
        // Returns the text after the first comma, e.g. "2,7~8" gives "7~8"; "" when there is no
        // comma or it comes first.
        if (this.mCategoryId != null && (this.mCategoryId.indexOf(",") > 0)) {
            result = this.mCategoryId.substring(this.mCategoryId.indexOf(",") + 1,this.mCategoryId.length());
        }
        
        return result;
    }
}
