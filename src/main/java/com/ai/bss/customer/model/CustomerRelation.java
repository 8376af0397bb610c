/*
 * JPA entity on cm_cust_rel joining two Customer rows through cust_id and rel_cust_id, labelled by
 * a free-text customerRelType.
 */
package com.ai.bss.customer.model;

import javax.persistence.*;

import lombok.*;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "cm_cust_rel")
public class CustomerRelation {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    @JoinColumn(name = "cust_id")
    private Customer customer;

    @ManyToOne
    @JoinColumn(name = "rel_cust_id")
    private Customer relCustomer;

    private String customerRelType;
}
