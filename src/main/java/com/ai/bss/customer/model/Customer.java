/*
 * JPA entity for table cm_customer with a generated cust_id; parent_cust_id links a customer to
 * its parent, and idFullPath holds a path string queried for subtrees.
 */
package com.ai.bss.customer.model;

import javax.persistence.*;

import lombok.*;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "cm_customer")
public class Customer {

    @Id
    @GeneratedValue
    @Column(name = "cust_id")
    private Long customerId;

    @Column(name = "cust_name")
    private String customerName;

    private String orginalCustId;

    @Column(name = "parent_cust_id")
    private Long parentId;

    private String idFullPath;

    private Long targetOrgId;
}
