/*
 * JPA entity with a generated id and a plain provinceId, no association.
 */
package com.ai.bss.customer.model;

import javax.persistence.*;

import lombok.*;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class City {

    @Id
    @GeneratedValue
    private Long id;

    private Long provinceId;
}
