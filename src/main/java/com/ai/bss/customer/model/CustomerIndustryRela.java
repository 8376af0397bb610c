/*
 * JPA entity on cm_cust_industry_rel pairing a custId with an industryId as plain Long values.
 */
package com.ai.bss.customer.model;

import javax.persistence.*;

import lombok.*;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "cm_cust_industry_rel")
public class CustomerIndustryRela {

    @Id
    @GeneratedValue
    private Long id;

    private Long custId;

    private Long industryId;
}
