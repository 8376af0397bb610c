/*
 * Spring Data repository for relations between customers. Each row ties a customer to a related
 * customer with a relation type string, and lookups take Customer entities rather than ids.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.model.CustomerRelation;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerRelationRepository extends JpaRepository<CustomerRelation, Serializable> {

    List<CustomerRelation> findByRelCustomerAndCustomerRelType(Customer relCustomer, String customerRelType);

    List<CustomerRelation> findAllByCustomer(Customer customer);

    /**
     * This is the paged variant of the list lookup above.
     */
    Page<CustomerRelation> findAllByCustomer(Customer customer, Pageable pageable);

    void deleteByRelCustomer(Customer relCustomer);

    List<CustomerRelation> findByRelCustomer(Customer relCustomer);

    /**
     * The native query keeps rows whose cust_id appears in the comma-separated list that the
     * database function getChilds returns for the given id. The left join keeps relations whose
     * related customer row is missing, leaving cust_name null. Each Object[] holds cust_id,
     * rel_cust_id and cust_name in that order.
     */
    @Query(value = "SELECT a.cust_id,a.rel_cust_id,b.cust_name FROM cm_cust_rel a LEFT JOIN cm_customer b ON a.rel_cust_id=b.cust_id WHERE FIND_IN_SET(a.cust_id, getChilds(?1))",nativeQuery = true)
    List<Object[]> findCustomerRelationByCustId(Long custId);

}
