/*
 * Integration tests that start the full Spring Boot context and check each repository's derived,
 * specification and raw-row queries against real rows. Small helpers save customers, relations and
 * industry links, so each test builds only the rows it asserts on, while jdbc inserts rows
 * straight into CB_INDUSTRY and um_subscriber for the queries that read them. @Transactional rolls
 * every test back, so rows never carry over between tests, though generated ids keep rising.
 */
package com.ai.bss.customer;

import com.ai.bss.customer.model.*;
import com.ai.bss.customer.repository.*;

import java.math.BigInteger;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
@Transactional
class CustomerRepositoriesTest {

    /**
     * Spring injects every JpaRepository bean into this list, which lets one test count them.
     */
    @Autowired
    private List<JpaRepository<?, ?>> repositories;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private CustomerRepository customers;
    @Autowired
    private CustomerRelationRepository relations;
    @Autowired
    private CustOperRelaRepository operRelas;
    @Autowired
    private CustIndustryRelRepository industryRelas;
    @Autowired
    private ProvinceRepository provinces;
    @Autowired
    private CityRepository cities;

    /**
     * Saves a customer whose orginalCustId equals its name and whose targetOrgId is always 5; a
     * root's path is its name, a child's is the parent's path plus "/" plus its name, so c under r
     * gives "r/c".
     */
    private Customer customer(String name, Customer parent) {
        return customers.save(new Customer(null, name, name, parent == null ? null : parent.getCustomerId(),
                parent == null ? name : parent.getIdFullPath() + "/" + name, 5L));
    }

    /**
     * Saves a relation from customer to relCustomer with the given type.
     */
    private CustomerRelation relation(Customer customer, Customer relCustomer, String type) {
        return relations.save(new CustomerRelation(null, customer, relCustomer, type));
    }

    private CustomerIndustryRela industry(Long custId, Long industryId) {
        return industryRelas.save(new CustomerIndustryRela(null, custId, industryId));
    }

    @Test
    void startCreatesTheSixRepositories() {
        // Fails whenever a repository is added or removed without this count being changed.
        assertEquals(6, repositories.size());
    }

    @Test
    void customersById() {
        Customer a = customer("a", null);
        assertEquals(a, customers.findByCustomerId(a.getCustomerId()));
        // -1 is never a generated id, so the lookup must return null.
        assertNull(customers.findByCustomerId(-1L));
        // The specification builds a customerName = 'a' predicate, so only a matches.
        assertEquals(List.of(a), customers.findAll((root, query, builder) -> builder.equal(root.get("customerName"), "a")));
    }

    @Test
    void duplicateChecksLeaveOutTheGivenCustomer() {
        // Both share name and orginalCustId "a", so each plain lookup finds two and each Not
        // variant drops the customer whose id is passed.
        Customer a = customer("a", null), b = customer("a", null);
        assertEquals(List.of(a, b), customers.findByOrginalCustId("a"));
        assertEquals(List.of(b), customers.findByOrginalCustIdAndCustomerIdNot("a", a.getCustomerId()));
        assertEquals(List.of(a, b), customers.findByCustomerName("a"));
        assertEquals(List.of(b), customers.findByCustomerNameAndCustomerIdNot("a", a.getCustomerId()));
    }

    @Test
    void treeByParent() {
        Customer root = customer("r", null), child = customer("c", root);
        // Only the root has a null parentId; the child holds the root's generated id.
        assertEquals(List.of(root), customers.findByParentIdIsNull());
        assertEquals(List.of(child), customers.findByParentId(root.getCustomerId()));
    }

    @Test
    void treeByPathMatchesExactlyWithoutWildcardAndSortsByPath() {
        // b is saved before a, so paths are p, p/b, p/a and the sorted queries must reorder them.
        Customer root = customer("p", null), b = customer("b", root), a = customer("a", root);
        // With no % in the pattern, LIKE acts as equality, so "p/a" and "p/b" stay out.
        assertEquals(List.of(root), customers.findByIdFullPathLike("p"));
        assertEquals(List.of(a, b), customers.findByIdFullPathLikeOrderByIdFullPath("p/%"));
        // Every helper-built customer has a path, so all three come back in path order.
        assertEquals(List.of(root, a, b), customers.findAllByIdFullPathIsNotNullOrderByIdFullPath());
    }

    @Test
    void customersOfAnOrganisation() {
        Customer a = customer("a", null), b = customer("b", null);
        // The helper gives every customer org 5, so both match, and ordering by id keeps a before
        // b.
        assertEquals(List.of(a, b), customers.findByTargetOrgIdOrderByCustomerId(5L));
        assertEquals(List.of(b), customers.findByTargetOrgIdAndCustomerIdIsNot(5L, a.getCustomerId()));
    }

    @Test
    void findByIndustryGivesACustomerWithTwoIndustriesOnce() {
        Customer a = customer("a", null);
        industry(a.getCustomerId(), 1L);
        industry(a.getCustomerId(), 2L);
        // Two CB_INDUSTRY rows share 9 in their second column, so a joins twice, yet the query
        // must still yield one row.
        jdbc.update("INSERT INTO CB_INDUSTRY VALUES (1, ?), (2, ?)", 9, 9);
        List<Object[]> rows = customers.findByIndustry(9L);
        assertEquals(1, rows.size());
        // Raw rows carry the id as BigInteger, so the expectation converts it; the fourth column
        // is expected null.
        assertArrayEquals(new Object[] {BigInteger.valueOf(a.getCustomerId()), "a", "a", null}, rows.get(0));
    }

    @Test
    void countSubscriber() {
        // Two subscriber rows carry 7, so the count is 2; -1 has none and gives 0.
        jdbc.update("INSERT INTO um_subscriber VALUES (?), (?)", 7, 7);
        assertEquals(2, customers.countSubscriber(7L));
        assertEquals(0, customers.countSubscriber(-1L));
    }

    @Test
    void relationsOfACustomerWholeAndByPage() {
        Customer a = customer("a", null);
        CustomerRelation first = relation(a, a, "x"), second = relation(a, a, "y");
        assertEquals(List.of(first, second), relations.findAllByCustomer(a));
        // PageRequest pages are zero-based, so page 1 of size 1 is the second relation, while the
        // total still counts both.
        var page = relations.findAllByCustomer(a, PageRequest.of(1, 1));
        assertEquals(List.of(second), page.getContent());
        assertEquals(2, page.getTotalElements());
    }

    @Test
    void relationsThatPointAtACustomer() {
        Customer a = customer("a", null), b = customer("b", null);
        CustomerRelation first = relation(a, b, "x"), second = relation(a, b, "y");
        // This reverse relation points at a, so lookups by b leave it out and it is the one row
        // left after deleting relations that point at b.
        relation(b, a, "y");
        assertEquals(List.of(first, second), relations.findByRelCustomer(b));
        assertEquals(List.of(second), relations.findByRelCustomerAndCustomerRelType(b, "y"));
        relations.deleteByRelCustomer(b);
        assertEquals(1, relations.count());
    }

    @Test
    void relationsAcrossASubtreeReachTheGrandchildButNoOtherTree() {
        // Builds r, its child c and grandchild g with path "r/c/g", plus an unrelated root o;
        // relations r to r, o to r and g to r all target r.
        Customer root = customer("r", null), grand = customer("g", customer("c", root));
        relation(root, root, "x");
        relation(customer("o", null), root, "x");
        relation(grand, root, "x");
        // o's relation targets r too yet is expected to be absent, since o is outside r's subtree;
        // only the rows for r and g remain.
        List<Object[]> rows = relations.findCustomerRelationByCustId(root.getCustomerId());
        assertEquals(2, rows.size());
        // The grandchild's row is expected second, with its id as BigInteger and "r" in the third
        // column.
        assertEquals(BigInteger.valueOf(grand.getCustomerId()), rows.get(1)[0]);
        assertEquals("r", rows.get(1)[2]);
    }

    @Test
    void customerOperatorLinks() {
        CustomerOperRela link = operRelas.save(new CustomerOperRela(null, 1L, 2L));
        assertEquals(List.of(link), operRelas.findByCustId(1L));
        assertEquals(List.of(link), operRelas.findByOperatorId(2L));
        // After deleting by custId the link is gone, so the same lookup is empty.
        operRelas.deleteByCustId(1L);
        assertEquals(List.of(), operRelas.findByCustId(1L));
    }

    @Test
    void customerIndustryLinks() {
        CustomerIndustryRela link = industry(1L, 2L), other = industry(3L, 4L);
        assertEquals(List.of(link), industryRelas.findByCustId(1L));
        assertEquals(List.of(link), industryRelas.findByIndustryId(2L));
        // The IN list matches both links, one for each listed industry id.
        assertEquals(List.of(link, other), industryRelas.findByIndustryIdIn(List.of(2L, 4L)));
        industryRelas.deleteByCustId(1L);
        assertEquals(List.of(other), industryRelas.findAll());
    }

    @Test
    void industryIdsOfAnOrganisationRepeatWhenShared() {
        // Both customers get org 5 from the helper and both link industry 1, so the org-wide
        // lookup repeats the id instead of collapsing it.
        industry(customer("a", null).getCustomerId(), 1L);
        industry(customer("b", null).getCustomerId(), 1L);
        assertEquals(List.of(BigInteger.ONE, BigInteger.ONE), industryRelas.findByCustomer(5L));
    }

    @Test
    void provincesAndTheirCities() {
        Province province = provinces.save(new Province());
        City city = cities.save(new City(null, province.getId()));
        assertEquals(List.of(province), provinces.findAll());
        assertEquals(List.of(city), cities.findByProvinceId(province.getId()));
        // No province has id -1, so the result is an empty list rather than null.
        assertEquals(List.of(), cities.findByProvinceId(-1L));
    }
}
