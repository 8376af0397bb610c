/*
 * Spring Data repository for Customer entities. It combines derived lookups by name, original id,
 * parent and id path with native SQL for industry-filtered listings and subscriber counts.
 * Variants ending in CustomerIdNot or CustomerIdIsNot leave one given customer out of the match.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Customer;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerRepository extends JpaRepository<Customer, Serializable>, JpaSpecificationExecutor {

    /**
     * This returns null when no customer has this id.
     */
    Customer findByCustomerId(Long customerId);

    List<Customer> findByOrginalCustId(String orginalCustId);

    List<Customer> findByOrginalCustIdAndCustomerIdNot(String orginalCustId, Long customerId);

    List<Customer> findByCustomerName(String customerName);

    List<Customer> findByCustomerNameAndCustomerIdNot(String customerName, Long customerId);

    List<Customer> findByParentIdIsNull();

    List<Customer> findByParentId(Long parentId);

    /**
     * Like adds no wildcards, so the caller must put % into the pattern itself, for example a path
     * prefix followed by %.
     */
    List<Customer> findByIdFullPathLike(String idFullPath);

    List<Customer> findByIdFullPathLikeOrderByIdFullPath(String idFullPath);

    List<Customer> findByTargetOrgIdOrderByCustomerId(Long targetOrgId);

    List<Customer> findByTargetOrgIdAndCustomerIdIsNot(Long targetOrgId, Long customerId);

    /**
     * Each Object[] holds cust_id, cust_name, id_full_path and parent_cust_id. A customer is kept
     * when any of its industry links points to an industry of the given org. It appears once even
     * with several such links, because EXISTS filters instead of joining.
     */
    @Query(value = "SELECT cust_id,cust_name,id_full_path,parent_cust_id FROM cm_customer a WHERE EXISTS (SELECT 1 FROM cm_cust_industry_rel b WHERE a.cust_id=b.cust_id AND EXISTS(SELECT 1 FROM CB_INDUSTRY c WHERE c.industry_id=b.industry_id AND c.target_org_id=?1)) order by cust_id;", nativeQuery = true)
    List<Object[]> findByIndustry(Long targetOrgId);

    List<Customer> findAllByIdFullPathIsNotNullOrderByIdFullPath();

    /**
     * The query counts um_subscriber rows for the customer in SQL and yields zero when there are
     * none.
     */
    @Query(value = "SELECT count(1) FROM um_subscriber WHERE cust_id=?1", nativeQuery = true)
    int countSubscriber(Long custId);
}
