package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Seek predicates of an index seek. Their SeekPredicate elements are not bound here, so JAXB skips
 * them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeekPredicatesType")
public class SeekPredicatesType {

}
