/*
 * Spring Data repository for customer-industry link rows, looked up by customer id, by one
 * industry id or by several. A native SQL query reaches industries through the customers of a
 * target org.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.CustomerIndustryRela;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface CustIndustryRelRepository
        extends JpaRepository<CustomerIndustryRela, Serializable>, JpaSpecificationExecutor {

    /**
     * This is a derived delete, so it must run inside an active transaction.
     */
    void deleteByCustId(Long custId);

    List<CustomerIndustryRela> findByCustId(Long custId);

    List<CustomerIndustryRela> findByIndustryId(Long industryId);

    List<CustomerIndustryRela> findByIndustryIdIn(List<Long> industryIds);

    /**
     * One industry id is returned per matching link row, so an id repeats when several customers
     * of the org share an industry.
     */
    @Query(value = "SELECT industry_id FROM cm_cust_industry_rel a WHERE EXISTS(SELECT 1 FROM cm_customer b WHERE a.cust_id=b.cust_id AND b.target_org_id=?1)", nativeQuery = true)
    List<BigInteger> findByCustomer(Long targetOrgId);
}
