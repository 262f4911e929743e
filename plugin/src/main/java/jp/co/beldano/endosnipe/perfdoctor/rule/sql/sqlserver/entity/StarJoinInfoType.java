package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Star join information of a join. Its attributes are not bound here, so JAXB skips them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StarJoinInfoType")
public class StarJoinInfoType {

}
