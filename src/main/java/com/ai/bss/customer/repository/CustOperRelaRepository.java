/*
 * Spring Data repository for customer-operator link rows, supporting lookups by customer or
 * operator id and removal of all links of one customer.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.CustomerOperRela;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CustOperRelaRepository
        extends JpaRepository<CustomerOperRela, Serializable>, JpaSpecificationExecutor {

    /**
     * This is a derived delete, so it must run within a transaction.
     */
    void deleteByCustId(Long custId);

    List<CustomerOperRela> findByCustId(Long custId);

    List<CustomerOperRela> findByOperatorId(Long operatorId);

}
