/*
 * Keeps only the first warning for each combination of rule ID, class name and method name,
 * returning a new list in input order.
 */
package jp.co.beldano.endosnipe.perfdoctor.classfier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * 同一原因（ルール、クラス、メソッドが同じ）の警告を、最初の1件に絞り込みます。
 */
public class UnifiedFilter {

    /**
     * @param warningList
     *            警告一覧
     * @return 絞り込んだ警告一覧（新しいリスト）
     */
    public List<WarningUnit> doFilter(List<WarningUnit> warningList) {
        Set<List<String>> causes = new HashSet<List<String>>();
        List<WarningUnit> filteredList = new ArrayList<WarningUnit>();
        for (WarningUnit unit : warningList) {
            // Set.add returns false for a key already seen, so a later warning with the same ID,
            // class and method is dropped. The list from Arrays.asList compares element by
            // element, so keys match by content.
            if (causes.add(Arrays.asList(unit.getId(), unit.getClassName(), unit.getMethodName()))) {
                filteredList.add(unit);
            }
        }
        return filteredList;
    }
}
