/*
 * JPA entity holding only a generated id; City rows refer to it by provinceId.
 */
package com.ai.bss.customer.model;

import javax.persistence.*;

import lombok.Data;

@Data
@Entity
public class Province {

    @Id
    @GeneratedValue
    private Long id;
}
