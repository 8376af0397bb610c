/*
 * Spring Data JPA repository for City entities that adds a lookup of every city belonging to one
 * province id.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.City;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CityRepository extends JpaRepository<City, Serializable> {

    /**
     * This is a derived query, so it returns an empty list when no city matches.
     */
    List<City> findByProvinceId(Long provinceId);

}
