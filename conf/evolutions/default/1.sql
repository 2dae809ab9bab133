# Tables of the models

# --- !Ups

create table color (
  id                bigint auto_increment not null,
  r                 integer not null,
  g                 integer not null,
  b                 integer not null,
  hex               varchar(6) not null,
  constraint uq_color_hex unique (hex),
  constraint pk_color primary key (id)
);

create table image (
  id                bigint auto_increment not null,
  checksum          varchar(64) not null,
  name              varchar(255),
  extension         varchar(255),
  image_path        varchar(1024),
  thumbnail_path    varchar(1024),
  sobel_image_path  varchar(1024),
  ref_image_path    varchar(1024),
  image_height      integer,
  image_width       integer,
  thumbnail_height  integer,
  thumbnail_width   integer,
  main_color        varchar(6),
  avg_color         varchar(6),
  med_color         varchar(6),
  signature         varchar(1024),
  created           timestamp,
  constraint uq_image_checksum unique (checksum),
  constraint pk_image primary key (id)
);

create table image_color (
  id                bigint auto_increment not null,
  image_id          bigint not null,
  color_id          bigint not null,
  count             integer not null,
  constraint pk_image_color primary key (id),
  constraint fk_image_color_image foreign key (image_id) references image (id),
  constraint fk_image_color_color foreign key (color_id) references color (id)
);

# --- !Downs

drop table if exists image_color;
drop table if exists image;
drop table if exists color;
