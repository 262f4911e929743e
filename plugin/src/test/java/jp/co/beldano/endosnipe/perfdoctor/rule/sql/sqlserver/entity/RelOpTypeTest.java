/*
 * Unmarshals a small query-plan fragment, a Merge over two IndexScan operators, into the
 * JAXB-bound RelOpType and checks that nested elements, enums and optional attributes bind.
 */
package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class RelOpTypeTest {

    /**
     * The first scan carries Ordered, ScanDirection and an IS NOT NULL predicate on one column;
     * the second has only Ordered="false", which leaves ScanDirection absent.
     */
    private static final String MERGE = "<RelOp><Merge ManyToMany=\"true\">"
        + "<RelOp><IndexScan Ordered=\"true\" ScanDirection=\"BACKWARD\"><Predicate>"
        + "<ScalarOperator ScalarString=\"[o].[ShippedDate] IS NOT NULL\"><Logical Operation=\"IS NOT NULL\">"
        + "<ScalarOperator><Identifier><ColumnReference Alias=\"[o]\" Column=\"ShippedDate\"/></Identifier>"
        + "</ScalarOperator></Logical></ScalarOperator></Predicate></IndexScan></RelOp>"
        + "<RelOp><IndexScan Ordered=\"false\"/></RelOp>"
        + "</Merge></RelOp>";

    private static RelOpType read(String xml) throws Exception {
        // Unmarshalling with a declared type binds the root element to RelOpType whatever its name
        // and returns a JAXBElement, whose value is the bound object.
        return JAXBContext.newInstance(RelOpType.class).createUnmarshaller()
            .unmarshal(new StreamSource(new StringReader(xml)), RelOpType.class).getValue();
    }

    @Test
    public void bindsMergeOfTwoIndexScans() throws Exception {
        MergeType merge = read(MERGE).getMerge();
        // ManyToMany binds to a Boolean object, so it is compared with Boolean.TRUE.
        assertEquals(Boolean.TRUE, merge.isManyToMany());
        assertEquals(2, merge.getRelOp().size());

        IndexScanType scan = merge.getRelOp().get(0).getIndexScan();
        assertTrue(scan.isOrdered());
        assertEquals(OrderType.BACKWARD, scan.getScanDirection());
        ScalarType predicate = scan.getPredicate().getScalarOperator();
        assertEquals("[o].[ShippedDate] IS NOT NULL", predicate.getScalarString());
        // The attribute text "IS NOT NULL" maps to the enum constant IS_NOT_NULL.
        assertEquals(LogicalOperationType.IS_NOT_NULL, predicate.getLogical().getOperation());
        assertEquals("ShippedDate", predicate.getLogical().getScalarOperator().get(0)
            .getIdentifier().getColumnReference().getColumn());

        assertFalse(merge.getRelOp().get(1).getIndexScan().isOrdered());
    }

    @Test
    public void absentOptionalAttributeIsNull() throws Exception {
        IndexScanType scan = read(MERGE).getMerge().getRelOp().get(1).getIndexScan();
        // With no ScanDirection attribute, the field stays null and no default is filled in.
        assertNull(scan.getScanDirection());
    }
}
