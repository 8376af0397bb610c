/*
 * Spring Data repository for Province entities, relying only on inherited JpaRepository CRUD and
 * paging methods.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Province;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProvinceRepository extends JpaRepository<Province, Serializable> {

}
