/*
 * Walks the warnings in order and keeps each one whose rule ID the set has not yet seen, so IDs A,
 * B, A, C give A, B, C. The input list is left unchanged, and warnings with a null ID also reduce
 * to the first of them.
 */
package jp.co.beldano.endosnipe.perfdoctor.classfier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.beldano.endosnipe.perfdoctor.WarningUnit;

/**
 * 同一ルールの警告を、最初の1件に絞り込みます。
 */
public class PerformanceDoctorFilter {

    /**
     * @param warningList
     *            警告一覧
     * @return 絞り込んだ警告一覧（新しいリスト）
     */
    public List<WarningUnit> doFilter(List<WarningUnit> warningList) {
        Set<String> ruleIds = new HashSet<String>();
        List<WarningUnit> filteredList = new ArrayList<WarningUnit>();
        for (WarningUnit unit : warningList) {
            if (ruleIds.add(unit.getId())) {
                filteredList.add(unit);
            }
        }
        return filteredList;
    }
}
